/*
 * Shows the user's scheduled notifications as a list and lets them be added or edited.
 * NotificationClass.getNotif supplies a list of integer ids, and each row builds a
 * NotificationClass from its id to show the name, time and repeat text. Tapping a row reads that
 * id back from the row's name view and opens NotificationDialog with it. The floating button opens
 * the same dialog with -1. Both dialogs call update() when they finish, and update() reloads the
 * ids and replaces the adapter, so the list shows the change at once.
 */
package taltelin.mlegs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;

import taltelin.mlegs.classes.Ads;
import taltelin.mlegs.classes.NotificationClass;
import taltelin.mlegs.helpers.NotificationDialog;
import taltelin.mlegs.helpers.Utils;

public class Notificationz extends AppCompatActivity {
    Activity activity;
    Ads ads;
    ListView fnlList;
    LinearLayout fnlND;
    FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_notificationz);
        // ButterKnife fills fnlList, fnlND and fab here, so this must run after setContentView and
        // before any listener below touches those fields.
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.not_label));
        activity = this;
        ads = new Ads(this);
        fnlList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The id comes from the tag that getView put on lnName, and the cast unboxes that
                // Integer.
                int nid = (int) view.findViewById(R.id.lnName).getTag();
                NotificationDialog.init(activity, nid, new NotificationDialog.NotifResult() {
                    @Override
                    public void resultant() {
                        update();
                    }
                });
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 goes in place of a row's id, and the same callback refreshes the list
                // afterwards.
                NotificationDialog.init(activity, -1, new NotificationDialog.NotifResult() {
                    @Override
                    public void resultant() {
                        update();
                    }
                });
            }
        });
        // The first fill of the list; every later refresh comes through a dialog callback.
        update();
    }

    ListCursorAdapter listCursorAdapter;
    ArrayList<Integer> notifs;
    /**
     * Rebuilds everything from storage rather than patching the old adapter. With zero ids, the
     * list is set to GONE and the fnlND placeholder is shown; with one or more ids, the reverse.
     */
    public void update(){
        notifs = NotificationClass.getNotif(activity);
        fnlList.setVisibility(notifs.size()==0?View.GONE:View.VISIBLE);
        fnlND.setVisibility(notifs.size()==0?View.VISIBLE:View.GONE);
        listCursorAdapter = new ListCursorAdapter(activity, notifs);
        fnlList.setAdapter(listCursorAdapter);
    }
    /**
     * Holds the three row TextViews so each bind skips findViewById; it is stored as the tag of
     * the row's root view.
     */
    private class ViewHolder{
        TextView lnName, lnTime, lnRepeat;
    }
    private class ListCursorAdapter extends ArrayAdapter<Integer> {
        ListCursorAdapter(Context context, ArrayList<Integer> notificationList) {
            super(context, 0, notificationList);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_notif, null);
            }
            // A recycled view whose tag is not a ViewHolder throws ClassCastException here; it is
            // swallowed and holder stays null, so a new holder is attached below.
            try {
                holder = (ViewHolder) convertView.getTag();
            } catch (Exception ignored) {}
            if (holder == null) {
                setViewHolder(convertView);
                holder = (ViewHolder) convertView.getTag();
            }
            // A NotificationClass is built from its id on every bind, so each row shows the data
            // as it is stored at draw time.
            NotificationClass nc = new NotificationClass(activity, getItem(position));
            // This tag is what the click listener in onCreate reads to find which notification was
            // tapped.
            holder.lnName.setTag(nc.nid);
            holder.lnName.setText(nc.name);
            holder.lnTime.setText(Utils.getDateLine(nc.time, "t"));
            // repeatType 1 gets a fixed string resource, and any other value uses the name from
            // getRepeatName.
            if (nc.repeatType == 1) {
                holder.lnRepeat.setText(R.string.notifList1);
            } else {
                holder.lnRepeat.setText(nc.getRepeatName());
            }
            return convertView;
        }
    }

    private void setViewHolder(View view) {
        ViewHolder holder = new ViewHolder();
        holder.lnName = (TextView) view.findViewById(R.id.lnName);
        holder.lnTime = (TextView) view.findViewById(R.id.lnTime);
        holder.lnRepeat = (TextView) view.findViewById(R.id.lnRepeat);
        view.setTag(holder);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void finish() {
        // Passes screen code 8 to the banner before leaving; this is done on both exits, the home
        // button through finish() and the back key.
        ads.showBigBannerAlways(8);
        super.finish();
        // A slide animation that is the mirror of the one Start uses to open this screen.
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new);
    }
    @Override
    public void onBackPressed() {
        ads.showBigBannerAlways(8);
        super.onBackPressed();
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new);
    }
    /**
     * The entry point other screens use to open this list with its slide-in animation.
     */
    public static void Start(Activity activity){
        activity.startActivity(new Intent(activity, Notificationz.class));
        activity.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new);
    }
    /**
     * Returns true without inflating anything, so the menu stays empty and only the home arrow
     * reaches onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
