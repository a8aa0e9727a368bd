/*
 * Shows a dialog for creating or editing one reminder held in a NotificationClass, and writes each
 * change straight into that object. A notifId of -1 builds a fresh object; any other value is
 * passed on to load one, and the object's nid then picks the title and whether Delete appears. All
 * listeners mutate the same captured object, so nothing is stored until Set passes its checks and
 * calls save, or Delete calls delete. After either, the optional NotifResult callback runs and
 * then the dialog closes.
 */
package taltelin.mlegs.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

import taltelin.mlegs.R;
import taltelin.mlegs.classes.NotificationClass;

public class NotificationDialog {
    /**
     * Builds, wires and shows the dialog in one call; notifResult may be null, and both result
     * paths check it before calling.
     */
    public static void init(final Activity activity, int notifId, final NotifResult notifResult) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_notif);
        // For example, init(activity, -1, cb) uses the one-argument constructor, while
        // init(activity, 5, cb) hands 5 to the two-argument one. The title below tests the
        // object's nid, not notifId.
        final NotificationClass notificationClass = (notifId == -1) ? new NotificationClass(activity) : new NotificationClass(activity, notifId);
        ((EditText) dialog.findViewById(R.id.dnName)).setText(notificationClass.name);
        (((TextView)dialog.findViewById(R.id.dnTitle))).setText(activity.getString(notificationClass.nid==-1?R.string.dntitle1:R.string.dntitle2));
        (((TextView)dialog.findViewById(R.id.dnTime))).setText(Utils.getDateLine(notificationClass.time, "t"));
        ((RadioButton)dialog.findViewById(R.id.dnT1)).setChecked(notificationClass.repeatType==1);
        ((RadioButton)dialog.findViewById(R.id.dnT2)).setChecked(notificationClass.repeatType==2);
        // The repeat row is shown only for repeatType 2, and both radio listeners repeat this test
        // so the row follows the button tapped.
        dialog.findViewById(R.id.dnT2LL).setVisibility(notificationClass.repeatType==2?View.VISIBLE:View.GONE);
        dialog.findViewById(R.id.dnT1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener sets repeatType itself instead of reading the radio button's
                // checked state.
                notificationClass.repeatType = 1;
                dialog.findViewById(R.id.dnT2LL).setVisibility(notificationClass.repeatType==2?View.VISIBLE:View.GONE);
            }
        });
        dialog.findViewById(R.id.dnT2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationClass.repeatType = 2;
                dialog.findViewById(R.id.dnT2LL).setVisibility(notificationClass.repeatType==2?View.VISIBLE:View.GONE);
            }
        });
        // Seven toggles, lldof1 to lldof7, map to dof indices 0 to 6, so dof must hold at least
        // seven entries or get throws. For example, tapping lldof3 while dof.get(2) is false
        // selects it and sets index 2 to true.
        final LinearLayout lldof1 = ((LinearLayout) dialog.findViewById(R.id.lldof1));
        lldof1.setSelected(notificationClass.dof.get(0));
        lldof1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is flipped first and then copied into dof, so the list always matches
                // what is shown.
                lldof1.setSelected(!lldof1.isSelected());
                notificationClass.dof.set(0, lldof1.isSelected());
            }
        });
        final LinearLayout lldof2 = ((LinearLayout) dialog.findViewById(R.id.lldof2));
        lldof2.setSelected(notificationClass.dof.get(1));
        lldof2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lldof2.setSelected(!lldof2.isSelected());
                notificationClass.dof.set(1, lldof2.isSelected());
            }
        });
        final LinearLayout lldof3 = ((LinearLayout) dialog.findViewById(R.id.lldof3));
        lldof3.setSelected(notificationClass.dof.get(2));
        lldof3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lldof3.setSelected(!lldof3.isSelected());
                notificationClass.dof.set(2, lldof3.isSelected());
            }
        });
        final LinearLayout lldof4 = ((LinearLayout) dialog.findViewById(R.id.lldof4));
        lldof4.setSelected(notificationClass.dof.get(3));
        lldof4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lldof4.setSelected(!lldof4.isSelected());
                notificationClass.dof.set(3, lldof4.isSelected());
            }
        });
        final LinearLayout lldof5 = ((LinearLayout) dialog.findViewById(R.id.lldof5));
        lldof5.setSelected(notificationClass.dof.get(4));
        lldof5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lldof5.setSelected(!lldof5.isSelected());
                notificationClass.dof.set(4, lldof5.isSelected());
            }
        });
        final LinearLayout lldof6 = ((LinearLayout) dialog.findViewById(R.id.lldof6));
        lldof6.setSelected(notificationClass.dof.get(5));
        lldof6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lldof6.setSelected(!lldof6.isSelected());
                notificationClass.dof.set(5, lldof6.isSelected());
            }
        });
        final LinearLayout lldof7 = ((LinearLayout) dialog.findViewById(R.id.lldof7));
        lldof7.setSelected(notificationClass.dof.get(6));
        lldof7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lldof7.setSelected(!lldof7.isSelected());
                notificationClass.dof.set(6, lldof7.isSelected());
            }
        });
        dialog.findViewById(R.id.dnTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens in 24-hour mode at the stored hour and minute; onTimeSet
                // changes only those two fields, keeps the rest of the calendar, and redraws the
                // label.
                TimePickerDialog tpd = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        notificationClass.time.set(Calendar.HOUR_OF_DAY, hour);
                        notificationClass.time.set(Calendar.MINUTE, minute);
                        ((TextView)dialog.findViewById(R.id.dnTime)).setText(Utils.getDateLine(notificationClass.time, "t"));
                    }
                }, notificationClass.time.get(Calendar.HOUR_OF_DAY), notificationClass.time.get(Calendar.MINUTE),true);
                tpd.show();
            }
        });
        dialog.findViewById(R.id.dnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel neither saves nor deletes, though edits made through the listeners stay
                // in the in-memory object.
                dialog.dismiss();
            }
        });
        // Delete is hidden for a reminder whose nid is -1, since there is nothing stored to
        // remove.
        dialog.findViewById(R.id.dnDelete).setVisibility((notificationClass.nid==-1)?View.GONE:View.VISIBLE);
        dialog.findViewById(R.id.dnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs after delete and before dismiss, so the caller reacts to the
                // changed data.
                notificationClass.delete();
                if (notifResult!=null) notifResult.resultant();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dnSet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Name
                notificationClass.name  = ((EditText)dialog.findViewById(R.id.dnName)).getText().toString();
                // Only the exact empty string is rejected, with no trimming; returning keeps the
                // dialog open with its edits.
                if (notificationClass.name.equals("")){
                    Utils.toast(activity, activity.getString(R.string.dnNameNoToast));
                    return;
                }
                // The dof selection is checked only for repeatType 2, and type 1 ignores it; the
                // save is blocked while checkDof returns false.
                if (notificationClass.repeatType==2 && !notificationClass.checkDof()) {
                    Utils.toast(activity, activity.getString(R.string.dofToastSelect));
                    return;
                }
                // Save runs first, then the callback, then dismiss, the same order as Delete.
                notificationClass.save();
                if (notifResult!=null) notifResult.resultant();

                dialog.dismiss();
            }
        });
        // Animation and width are set on the window before show so the first display already uses
        // them.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogPoint;
        dialog.getWindow().setLayout(Utils.getDialogWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Callback invoked after a successful save or delete so the caller can refresh.
     */
    public interface NotifResult{
        void resultant();
    }
}
