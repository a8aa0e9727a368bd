/*
 * Shows every exercise as a checkable row and lets the user build a training set from the checked
 * ones. The fields are wired in a fixed order: onCreateView binds the views and hides the start
 * bar, onViewCreated builds the exercise numbers and installs the adapter, and onStart sets the
 * title. Each checkbox click adds or removes a 1-based exercise number in listAct and calls
 * setProgress, which expands or collapses the start bar. Tapping a row opens the swipe viewer over
 * all exercises. The start button hands listAct to DialogSetTrain.
 */
package taltelin.mlegs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Locale;

import taltelin.mlegs.classes.DialogSetTrain;
import taltelin.mlegs.classes.mAData;
import taltelin.mlegs.helpers.AnimateHelper;
import taltelin.mlegs.helpers.Utils;

public class Activitys extends Fragment {
    // bound in Activitys_ViewBinding
    ListView listView;
    TextView stExerNum;
    Button stExer;
    RelativeLayout stTop;

    Context cont;
    /**
     * listAct holds the 1-based numbers of the checked exercises, in click order; exercises holds
     * every number from 1 to aIM.length.
     */
    ArrayList<Integer> listAct, exercises;
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activitys, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Both start GONE so they match isVisible starting false; setProgress expands them on the
        // first selection.
        stExer.setVisibility(View.GONE);
        stTop.setVisibility(View.GONE);
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cont = getContext();
        exercises = new ArrayList<>();
        // Numbers start at 1, so with aIM.length 3 the list is [1, 2, 3]; an empty aIM leaves it
        // empty and the list shows no rows.
        for(int i = 1; i <= mAData.aIM.length; i++){
            exercises.add(i);
        }
        listAct = new ArrayList<>();
        fillList();
        setHasOptionsMenu(true);
        stExer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTrain();
            }
        });
    }

    /**
     * Records whether the bar is expanded, so expand and collapse animations run only when the
     * state changes, not on every click.
     */
    boolean isVisible = false;
    void setProgress(){
        if(listAct == null || listAct.size() == 0){
            if(isVisible){
                AnimateHelper.collapse(stExer);
                AnimateHelper.collapse(stTop);
            }
            isVisible = false;
        }else{
            if(!isVisible){
                AnimateHelper.expand(stExer);
                AnimateHelper.expand(stTop);
            }
            isVisible = true;
            // With two exercises checked this shows the stExerNum label followed by ": 2".
            stExerNum.setText(String.format("%s: %d", getString(R.string.stExerNum), listAct.size()));
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // cont is only set in onViewCreated, which runs before onStart in the fragment lifecycle.
        if(getActivity()!=null)getActivity().setTitle(cont.getString(R.string.act_label));
    }
    private class CustomAdapter extends BaseAdapter {

        private Context mContext;
        CustomAdapter(Context c) {
            mContext = c;
        }
        public int getCount() {
            return exercises.size();
        }

        public Object getItem(int i) {
            return null;
        }
        public long getItemId(int i) {
            return i;
        }

        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Row position i shows exercise n = i + 1, so position 0 is exercise 1.
            final int n = i + 1;
            View rowView = view;
            // A recycled row is reused as is; every field below is rewritten so nothing from its
            // previous exercise remains.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.list_of_activitys, null);
            }
            ((TextView)rowView.findViewById(R.id.loaID)).setText(String.format(Locale.US, "%d",n));
            ((TextView)rowView.findViewById(R.id.loaName)).setText(mAData.getName(cont, n));
            ((ImageView)rowView.findViewById(R.id.loaIcon)).setImageResource(
                (n>=1) && (n<=mAData.aIM.length) ? mAData.aIM[n-1] : R.drawable.imp03
            );

            final ImageView chb = (ImageView) rowView.findViewById(R.id.loaChb);
            // The checked state is recomputed from listAct on every bind, so a recycled row never
            // shows the previous exercise's checkmark.
            chb.setSelected(listAct.contains(n));
            final View finalRowView = rowView;
            chb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chb.setSelected(!chb.isSelected());
                    // The number is read from the row's current text, not from the captured n, so
                    // it matches whatever exercise the row now shows.
                    Integer curId = Integer.valueOf(((TextView)finalRowView.findViewById(R.id.loaID)).getText().toString());
                    if(chb.isSelected()){
                        listAct.add(curId);
                    }else{
                        // curId is an Integer, so this calls remove(Object) and deletes the value;
                        // remove(int) would treat it as an index.
                        listAct.remove(curId);
                    }
                    setProgress();
                }
            });

            int mHard = mAData.getMHard(n);
            ImageView mHardV = (ImageView) rowView.findViewById(R.id.loaHard);
            // Difficulty 2 and 3 get their own icons; any other value, including 1, falls back to
            // hard1.
            if(mHard == 2){
               mHardV.setImageResource(R.drawable.hard2);
            }else if (mHard == 3){
                mHardV.setImageResource(R.drawable.hard3);
            }else{
                mHardV.setImageResource(R.drawable.hard1);
            }

            return rowView;
        }
    }

    private void fillList(){
        listView.setAdapter(new CustomAdapter(cont));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Passes all exercise numbers joined by spaces, for example "1 2 3", plus the
                // 0-based clicked position i.
                SwipeViewOfExercises.Start(getActivity(), Utils.getStringFromList(exercises, " "), i, getString(R.string.allExercisses));
            }
        });
        // listAct is still empty here, so this leaves the start bar hidden.
        setProgress();
    }
    private void startTrain(){
        if(!listAct.isEmpty()){
            // The dialog receives the live listAct, not a copy.
            new DialogSetTrain(getActivity(), listAct);
        }else{
            Utils.toast(cont, cont.getString(R.string.st_toast_selectactivitys));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null until the next onCreateView.
        unbinder.unbind();
    }

    interface OnFragmentInteractionListener {
    }
}
