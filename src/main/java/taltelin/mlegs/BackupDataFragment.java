/*
 * Backup preference screen that loads sync_data_screen and sends clicks on the sgSDUpload and
 * sgSDLoad preferences to the hosting Backup activity's sdUpload and sdLoad methods.
 */
package taltelin.mlegs;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BackupDataFragment extends PreferenceFragment {
public BackupDataFragment() {
        // Required empty public constructor
        }
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_backup_data, container, false);
        }

        Backup acrivity;
@Override
public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.sync_data_screen);
        // The cast requires this fragment to be hosted by Backup; any other activity causes a
        // ClassCastException here.
        acrivity=(Backup)getActivity();
        findPreference("sgSDUpload").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
@Override
public boolean onPreferenceClick(Preference preference) {
        acrivity.sdUpload();
        // Returning true marks the click as handled.
        return true;
        }
        });
        findPreference("sgSDLoad").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
@Override
public boolean onPreferenceClick(Preference preference) {
        acrivity.sdLoad();
        return true;
        }
        });
        }

        }
