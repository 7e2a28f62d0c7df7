/*
 * Sends app and device configuration, program data and location to a patient portal, and fetches
 * form identifiers, using Retrofit over an OkHttp client built once in the constructor. Each
 * public call hands its work to an AsyncTask that holds this object only weakly and runs the
 * blocking execute method off the main thread. The send calls fire and forget: IO errors are only
 * printed. Credentials come from the device ANDROID_ID and the stored generator serial number,
 * read only at construction. An instance built before the serial is stored therefore never gets a
 * BasicAuthInterceptor.
 */
package com.brivira.actitens.api;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.brivira.actitens.api.data.FormsData;
import com.brivira.actitens.api.data.ProgramData;
import com.brivira.actitens.api.data.ResponseAPI;
import com.brivira.actitens.api.data.UserConfiguration;
import com.brivira.actitens.api.data.UserLocation;
import com.brivira.actitens.api.routes.ProgramAPI;
import com.brivira.actitens.api.routes.UserAPI;
import com.brivira.actitens.utilities.constants.PreferencesIdentifier;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseAPI {

    private static String TAG = "BaseAPI";

    /**
     * Retrofit requires this base URL to end with a slash, and the ProgramAPI and UserAPI paths
     * resolve against it. It is read only when a BaseAPI is constructed.
     */
    public static String BASE_URL = "https://www.generator-portal.example/patient/";

    private Context mContext;
    private Retrofit mRetrofit;

    public BaseAPI(Context context){
        mContext = context;

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
        String android_id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // This key must match what the writer stores.
        String serialNumber = sharedPref.getString(PreferencesIdentifier.GENERATOR_SERIAL_NUMBER, null);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // The interceptor is added only when both values are present. Otherwise requests go out
        // through a plain client.
        if(serialNumber != null && android_id != null) {
            builder.addInterceptor(new BasicAuthInterceptor(android_id, serialNumber));
        }

        OkHttpClient client = builder.build();

        // GsonConverterFactory converts request objects and FormsData responses to and from JSON.
        mRetrofit = new Retrofit
                .Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public void getFormsIdentifiers(FormIdentifiersListener listener){
        // The listener is called on the main thread through onPostExecute. It receives an empty
        // list when the request fails.
        new GetFormIdentifiers(this, listener).execute();
    }

    public void sendProgramData(ProgramData programData){
        new SendProgramDataTask(this).execute(programData);
    }

    public void sendUserConfiguration(){
        // Collects the app version, device model, Android release, and the stored generator serial
        // and OS version, then posts them in the background. Any field whose source is missing is
        // left unset.
        UserConfiguration userConfiguration = new UserConfiguration();

        // Get app version
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            userConfiguration.setAppVersion(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup leaves the app version unset, and sending still goes ahead.
            e.printStackTrace();
        }

        userConfiguration.setModel(Build.MODEL);
        userConfiguration.setOsVersion(Build.VERSION.RELEASE);

        // get serial number
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
        String serialNumber = sharedPref.getString(PreferencesIdentifier.GENERATOR_SERIAL_NUMBER, null);
        if(serialNumber != null){
            userConfiguration.setSerial(serialNumber);
        }

        // get os version
        String generatorOSVersion = sharedPref.getString(PreferencesIdentifier.GENERATOR_OS_VERSION, null);
        if(generatorOSVersion != null){
            userConfiguration.setVersion(generatorOSVersion);
        }

        new SendUserConfigurationTask(this).execute(userConfiguration);
    }

    public void sendUserLocation(){
        // check for permission
        int hasLocationPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);

        if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // get fused location provider
        final UserLocation userLocation = new UserLocation();

        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext);
        // getLastLocation completes asynchronously, so this method returns before anything is
        // sent. The success listener runs later.
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Got last known location. In some rare situations this can be null.
                        if (location != null) {

                            userLocation.setLat(location.getLatitude());
                            userLocation.setLng(location.getLongitude());

                            // get department
                            Geocoder geocoder = new Geocoder(mContext);

                            try {
                                // Asks for at most one address. An IO or number-format failure, or
                                // an empty result, leaves the department unset, but the
                                // coordinates are still sent afterwards.
                                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

                                if(addresses != null && addresses.size() > 0){
                                    Address address = addresses.get(0);

                                    // get 2 first digits of postal code
                                    String postalCode = address.getPostalCode();
                                    // Only the first two characters are used, for example "75001"
                                    // gives 75. A prefix that is not a number leaves the
                                    // department unset.
                                    if(postalCode != null && postalCode.length() >= 2){
                                        Integer postalCodePrefix = Integer.valueOf(address.getPostalCode().substring(0, 2));

                                        if(postalCodePrefix != null){
                                            userLocation.setDep(postalCodePrefix);
                                        }
                                    }
                                }

                            } catch (IOException | NumberFormatException e) {
                                e.printStackTrace();
                            }

                            // send location
                            new SendUserLocationTask(BaseAPI.this).execute(userLocation);
                        }
                    }
                });
    }

    private void executeSendProgramData(ProgramData programData){
        // Blocking network call, reached only through SendProgramDataTask so that it runs off the
        // main thread. The response is not inspected.
        ProgramAPI programAPI = mRetrofit.create(ProgramAPI.class);

        Call<ResponseAPI> sendProgramDataCall = programAPI.sendProgramData(programData);

        try {
            sendProgramDataCall.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void executeSendUserConfiguration(UserConfiguration userConfiguration){
        // Same blocking pattern as executeSendProgramData, used from SendUserConfigurationTask.
        UserAPI userAPI = mRetrofit.create(UserAPI.class);

        Call<ResponseAPI> sendUserConfigurationCall = userAPI.sendUserConfiguration(userConfiguration);
        try {
            sendUserConfigurationCall.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void executeSendUserLocation(UserLocation userLocation){
        // Same blocking pattern, used from SendUserLocationTask.
        UserAPI userAPI = mRetrofit.create(UserAPI.class);

        Call<ResponseAPI> sendUserLocationCall = userAPI.sendUserLocation(userLocation);

        try {
            sendUserLocationCall.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private FormsData executeGetFormIdentifiers(){
        UserAPI userAPI = mRetrofit.create(UserAPI.class);

        Call<FormsData> getFormsIdentifiersCall = userAPI.getFormsIdentifiers();

        // Stays null on an IO failure or when Retrofit gives no body, for example for a
        // non-success status. The task then turns that into an empty list.
        FormsData formsData = null;

        try{
            Response<FormsData> execute = getFormsIdentifiersCall.execute();
            formsData = execute.body();
        }  catch (IOException e){
            e.printStackTrace();
        }

        return formsData;
    }

    private static class SendProgramDataTask extends SendDataTask<ProgramData> {

        private SendProgramDataTask(BaseAPI baseAPI) {
            super(baseAPI);
        }

        @Override
        protected Void doInBackground(ProgramData... programData) {
            BaseAPI baseAPI = mBaseAPI.get();

            // The weak reference is cleared if the BaseAPI was garbage collected before the task
            // ran. In that case nothing is sent and no error is reported.
            if(baseAPI != null){
                baseAPI.executeSendProgramData(programData[0]);
            }

            return null;
        }

    }

    private static class SendUserConfigurationTask extends SendDataTask<UserConfiguration> {

        private SendUserConfigurationTask(BaseAPI baseAPI) {
            super(baseAPI);
        }

        @Override
        protected Void doInBackground(UserConfiguration... userConfiguration) {
            BaseAPI baseAPI = mBaseAPI.get();

            if(baseAPI != null){
                baseAPI.executeSendUserConfiguration(userConfiguration[0]);
            }

            return null;
        }
    }

    private static class SendUserLocationTask extends SendDataTask<UserLocation> {

        private SendUserLocationTask(BaseAPI baseAPI) {
            super(baseAPI);
        }

        @Override
        protected Void doInBackground(UserLocation... userLocations) {
            BaseAPI baseAPI = mBaseAPI.get();

            if(baseAPI != null){
                baseAPI.executeSendUserLocation(userLocations[0]);
            }

            return null;
        }
    }

    /**
     * Holds both the BaseAPI and the listener weakly. A listener with no other strong reference
     * can be collected, and then no callback is made.
     */
    private static class GetFormIdentifiers extends AsyncTask<Void, Void, FormsData>{

        private WeakReference<BaseAPI> mBaseAPI;
        private WeakReference<FormIdentifiersListener> mListener;

        private GetFormIdentifiers(BaseAPI baseAPI, FormIdentifiersListener listener){
            mBaseAPI = new WeakReference<>(baseAPI);
            mListener = new WeakReference<>(listener);
        }

        @Override
        protected FormsData doInBackground(Void... unused) {
            BaseAPI baseAPI = mBaseAPI.get();

            FormsData formsData = null;

            if(baseAPI != null){
                formsData = baseAPI.executeGetFormIdentifiers();
            }

            return formsData;
        }

        @Override
        protected void onPostExecute(FormsData formsData) {
            super.onPostExecute(formsData);

            FormIdentifiersListener listener = mListener.get();

            if(listener != null){
                // A null result, whether from a failed request or a collected BaseAPI, is reported
                // as an empty list instead of null.
                if(formsData == null){
                    listener.formIdentifiersReceived(new ArrayList<>());
                } else {
                    listener.formIdentifiersReceived(formsData.getIdentifiers());
                }

            }
        }
    }

}
