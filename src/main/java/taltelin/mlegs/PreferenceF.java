/*
 * Builds the settings screen from the settings XML resource and keeps some preference summaries in
 * step with stored values: the three custom workout times are shown in seconds, and the two sound
 * choices are shown as ringtone titles. Summaries are filled once in onCreate and then refreshed
 * by a change listener on the default shared preferences, which onDestroy unregisters. The other
 * preferences act as buttons. Their click handlers call purchase, restore, backup, rating,
 * sharing, other-apps and feedback helpers, show the disclaimer and clear-data dialogs, or open
 * web pages through ACTION_VIEW intents.
 */
package taltelin.mlegs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

import taltelin.mlegs.classes.Complex;
import taltelin.mlegs.classes.MActivity;
import taltelin.mlegs.classes.MSettings;
import taltelin.mlegs.helpers.PreRate;
import taltelin.mlegs.helpers.ShareApp;

/**
 * A simple {@link android.app.Fragment} subclass.
 */
public class PreferenceF extends PreferenceFragment {
  /**
   * Assigned in onCreate and passed to unregister in onDestroy; this field is the only reference
   * to the registered instance.
   */
  SharedPreferences.OnSharedPreferenceChangeListener listener;
  public PreferenceF() {
    // Required empty public constructor
  }

  /**
   * Replaces the default PreferenceFragment layout; the framework binds the preferences to the
   * ListView with id android.R.id.list, so fragment_preference must contain one.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_preference, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }
  @Override
  public void onStart() {
    super.onStart();
    // Set on every start rather than once, so the activity title returns to the settings label
    // each time this fragment comes back into view.
    getActivity().setTitle(R.string.menupref);
  }
  @Override
  public void onDestroy() {
    super.onDestroy();
    PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(listener);
  }
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Load the preferences from an XML resource
    addPreferencesFromResource(R.xml.settings);
    // Lets this fragment take part in the host activity's options menu.
    setHasOptionsMenu(true);

    //Времена для тренировок
    findPreference("getCustomWorkTime").setSummary(String.format("%d %s.", MSettings.getCustomWorkTime(getActivity()),getString(R.string.secOnly)));
    // Like the work-time line above, each summary is the stored number followed by the secOnly
    // string and a period, so 45 becomes "45 " + secOnly + "."; these calls use the default
    // locale, while the listener formats with Locale.US.
    findPreference("getCustomRestTime").setSummary(String.format("%d %s.", MSettings.getCustomRestTime(getActivity()),getString(R.string.secOnly)));
    findPreference("getCustomReadyTime").setSummary(String.format("%d %s.", MSettings.getCustomReadyTime(getActivity()),getString(R.string.secOnly)));

    // Any exception here is swallowed and leaves the XML summaries in place; a failure on the
    // first sound also skips the second, but the rest of onCreate still runs.
    try {
      // With no stored choice the summary names the default ringtone.
      String selectedSound = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("prefSoundMDo", Settings.System.DEFAULT_RINGTONE_URI.toString());
      // getRingtone returns null when the URI resolves to nothing, and then the summary is left
      // unchanged.
      Ringtone ringtone = RingtoneManager.getRingtone(getActivity(), Uri.parse(selectedSound));
      if (ringtone != null) findPreference("prefSoundMDo").setSummary(String.format("%s", ringtone.getTitle(getActivity())));
      selectedSound = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("prefSoundMRest", Settings.System.DEFAULT_RINGTONE_URI.toString());
      ringtone = RingtoneManager.getRingtone(getActivity(), Uri.parse(selectedSound));
      if (ringtone != null)findPreference("prefSoundMRest").setSummary(String.format("%s", ringtone.getTitle(getActivity())));

    } catch (Exception e) {}


    /*Изменение настроечеых длин в профиле*/
    listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
      @Override
      public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the three time keys match the switch; any other key, including the two sound keys,
        // falls through to the ringtone block below with no summary change here.
        switch (key){
          case "getCustomWorkTime":
            // Locale.US keeps the number in ASCII digits whatever the device language is.
            findPreference("getCustomWorkTime").setSummary(String.format(Locale.US, "%d %s.", MSettings.getCustomWorkTime(getActivity()),getString(R.string.secOnly)));break;
          case "getCustomRestTime":
            findPreference("getCustomRestTime").setSummary(String.format(Locale.US, "%d %s.", MSettings.getCustomRestTime(getActivity()),getString(R.string.secOnly)));break;
          case "getCustomReadyTime":
            findPreference("getCustomReadyTime").setSummary(String.format(Locale.US, "%d %s.", MSettings.getCustomReadyTime(getActivity()),getString(R.string.secOnly)));break;

        }

        // A change to one sound key refreshes only that key's summary; an unresolvable ringtone
        // keeps the previous title, and any exception is dropped so it never leaves the listener.
        try {
          String selectedSound = "";
          Ringtone ringtone = null;
          if (key.equals("prefSoundMDo")){
            selectedSound = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("prefSoundMDo", "DEFAULT_RINGTONE_URI");
            ringtone = RingtoneManager.getRingtone(getActivity(), Uri.parse(selectedSound));
            if (ringtone != null) findPreference("prefSoundMDo").setSummary(String.format("%s", ringtone.getTitle(getActivity())));
          }else{
            if (key.equals("prefSoundMRest")){
              selectedSound =  PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("prefSoundMRest", "DEFAULT_RINGTONE_URI");
              ringtone = RingtoneManager.getRingtone(getActivity(), Uri.parse(selectedSound));
              if (ringtone != null) findPreference("prefSoundMRest").setSummary(String.format("%s", ringtone.getTitle(getActivity())));
            }
          }
        }catch (Exception ignored){

        }

      }
    };
    // The preferences hold their listeners weakly, so the field keeps it; onDestroy unregisters
    // it, since its callbacks use getActivity(), which is null once the fragment is detached.
    PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(listener);

    //ЗНАЧОК ЗАКУПКА
    Preference prefbuy = (Preference) findPreference("prefPro");
    prefbuy.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

      @Override
      public boolean onPreferenceClick(Preference preference) {
        // Returning false leaves the click unconsumed, so the framework goes on with its default
        // handling for this preference; the policy, web and feedback entries further down return
        // true instead.
        Money2.Start(getActivity());
        return false;
      }
    });
    //КНОПКА ВОССТАНОВИТЬ ПОКУПКУ
    Preference prefbuyrestore = (Preference) findPreference("prefbuyrestore");
    prefbuyrestore.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

      @Override
      public boolean onPreferenceClick(Preference preference) {
        Money2.Check(getActivity());
        return false;
      }
    });
    //РЕЗЕРВНАЯ КОПИЯ
    Preference prefBackup = findPreference("prefBackup");
    prefBackup.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

      @Override
      public boolean onPreferenceClick(Preference preference) {
        Backup.Start(getActivity());
        return false;
      }
    });

    Preference prefnootv = findPreference("prefnootvetstv");
    prefnootv.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      public boolean onPreferenceClick(Preference preference) {
        // A one-button notice dialog; setCancelable(false) means only its button closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        //Заголовок
        builder.setTitle(R.string.pr_otv_d_title)
                .setMessage(R.string.pr_otv_d_text)
                .setCancelable(false)
                .setNegativeButton(R.string.pr_otv_d_button,
                        new DialogInterface.OnClickListener() {
                          public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                          }
                        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return false;
      }
    });
    //Оценка приложения
    Preference prefrate = findPreference("prefrateapp");
    prefrate.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

      @Override
      public boolean onPreferenceClick(Preference preference) {
        // Uses the same helper as the feedback entry at the end of onCreate, but with the last
        // argument true and showIfNeed instead of showFeedbackDialog; how the two calls differ is
        // decided inside PreRate.
        PreRate.init(getActivity(), "feedback@mail.example",getActivity().getString(R.string.prerate_emaail), true).showIfNeed();
        return false;
      }
    });
    //share
    Preference share = findPreference("prefshare");
    share.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

      @Override
      public boolean onPreferenceClick(Preference preference) {
        ShareApp.init(getActivity());
        return false;
      }
    });
    //other apps
    Preference apps = findPreference("prefotherapps");
    apps.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

      @Override
      public boolean onPreferenceClick(Preference preference) {
        OtherApps.Start(getActivity());
        return false;
      }
    });
    //Clear data
    Preference cleardata = findPreference("cleardata");
    cleardata.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

      @Override
      public boolean onPreferenceClick(Preference preference) {
        // Cancel sits on the positive button and delete on the negative one; with
        // setCancelable(false), the dialog closes only through one of these buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getActivity().getString(R.string.pref_c_title));
        builder.setMessage(R.string.pref_c_mess);
        builder.setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener()  {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
          }
        });
        builder.setNegativeButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Both stores are cleared before the next-workout date is removed, all in one click on
            // the delete button.
            Complex.clearData(getActivity());
            MActivity.clearData(getActivity());
            // With the history gone, no next workout is planned.
            getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE).edit().remove("wdate").apply();
          }
        });
        builder.setCancelable(false);
        builder.show();
        return false;
      }
    });

    //Policy
    Preference prefPolicy = findPreference("prefPolicy");
    prefPolicy.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

      @Override
      public boolean onPreferenceClick(Preference preference) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://studio.example/en/privacy-policy"));
        startActivity(browserIntent);
        // Returning true marks the click as handled, so no default preference behaviour follows.
        return true;
      }
    });

    //Web
    Preference prefWeb = findPreference("prefWeb");
    prefWeb.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

      @Override
      public boolean onPreferenceClick(Preference preference) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://studio.example/"));
        startActivity(browserIntent);
        return true;
      }
    });
    //CONNECT
    Preference prefConnect = findPreference("prefConnect");
    prefConnect.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

      @Override
      public boolean onPreferenceClick(Preference preference) {
        // Opens the feedback dialog straight away with the question title and message, and does
        // not go through showIfNeed.
        PreRate.init(getActivity(), "feedback@mail.example",getString(R.string.prerate_emaail), false)
                .setDialogText(getString(R.string.questTitle),getString(R.string.questMess))
                .showFeedbackDialog();
        return true;
      }
    });
  }
}
