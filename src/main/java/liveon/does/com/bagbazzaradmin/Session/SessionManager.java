/*
 * Keeps the login session and a set of per-user values (ids, tokens, attendance times, customer
 * location, tour dates) as strings in one private SharedPreferences file named by PREF_NAME. The
 * constructor opens the file and creates one editor that every setter reuses. Each setter puts a
 * single value and commits at once, so the value is written before the call returns. Getters read
 * straight from the file. createLoginSession sets the login flag that isLoggedIn and checkLogin
 * read. logoutUser erases the whole file, including every value written by the setters.
 */
package liveon.does.com.bagbazzaradmin.Session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

import liveon.does.com.bagbazzaradmin.Activity.MainActivity;

/**
 * Needs a Context that can start activities, because checkLogin and logoutUser launch MainActivity
 * through it.
 */
public class SessionManager {
    // Shared Preferences
    SharedPreferences pref;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context _context;
    // Shared pref mode
    int PRIVATE_MODE = 0;
    // Sharedpref file name
    private static final String PREF_NAME = "liveon";
    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";
    // user id
    public static final String USER_ID = "user_id";
    // employee id
    public static final String EMPID = "empid";
    public static final String AVATAR = "avatar";

    /**
     * These strings are the names under which values sit in the preferences file, so renaming one
     * strands any value already saved under the old name.
     */
    public static final String DEVICEID_TOKEN = "devicei_TOKEN";
    public static final String GCM_TOKEN = "gcm_token";
    public static final String ATTENDANCEID = "attendanceid";
    /**
     * Read by getUnit, which gives "" rather than null when nothing has been stored.
     */
    public static final String FARE_UNIT = "unit";
    public static final String APP_STATUS = "app_status";
    public static final String LOGIN_AS = "login_as";

    /**
     * getMpin returns null when no value has been set, so callers must check for null before
     * comparing.
     */
    public static final String MPIN = "mpin";
    public static final String MOB_VERSION = "mob_version";

    /**
     * The times and date are kept exactly as the caller passes them; this class does no parsing or
     * formatting.
     */
    public static final String EMP_INTIME = "emp_intime";
    public static final String EMP_ATTENDANCE = "emp_attendance";
    public static final String EMP_DATE = "emp_date";
    public static final String EMP_OUTTIME = "emp_outtime";

    /**
     * City and state names and ids are separate keys written by separate calls, so nothing here
     * keeps a name matched to its id.
     */
    public static final String CUST_CITY_NAME ="cust_city_name";
    public static final String CUST_STATE_NAME ="cust_state_name";
    public static final String CUST_CITY_ID ="cust_city_id";
    public static final String CUST_STATE_ID ="cust_state_id";

    // user name
    public static final String KEY_NAME = "name";
    // user name
    public static final String KEY_USERNAME = "username";
    // user mobile
    public static final String KEY_MOBILE = "mobile";
    // user email
    public static final String KEY_EMAIL = "email";
    /**
     * Both keys are written only by createLoginSession and read back only by getUserDetails.
     */
    public static final String USERDEVICEID = "userdeviceid";
    public static final String DEVICEID = "deviceid";
    /**
     * setStatus and getStatus use this constant's text as the preference key; it is not a default
     * value for the status.
     */
    public static final String IS_ONLINE = "false";
    public static final String TEMP_EMP_ID ="temp_emp_id";
    public static final String TEMP_EMP_NAME ="temp_emp_name";
    /**
     * Unlike the other keys, this is a public non-static, non-final field, so each object carries
     * its own copy and it can be reassigned; setKEY and getKEY read it on every call.
     */
    public String KEY = "key";

    /**
     * Written by setTourFromDate and setTourToDate, and read by getTourFromDateId and
     * getTourToDateId.
     */
    public static final String TOUR_FROM_DATE_ID ="from_date_id";
    public static final String TOUR_TO_DATE_ID ="to_date_id";
    // Constructor
    public SessionManager(Context context) {
        // The context is kept so that checkLogin and logoutUser can start MainActivity later.
        this._context = context;
        // PRIVATE_MODE is 0, the value of Context.MODE_PRIVATE, so the file is created for this
        // app only.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor serves the whole object. Puts stay pending until the next commit, which is
        // why every setter commits right after its put.
        editor = pref.edit();
    }

    /**
     * Most getters below follow this pattern: they return the stored string, null if the key was
     * never set, and "" only when pref is null.
     */
    public String getTempEmpId() {
        if (pref != null) {
            String name = pref.getString(TEMP_EMP_ID, null);
            if (name != null) {
                return name;
            } else {
                return null;
            }
        }else{
            return "";
        }
    }

    public String getTempEmpName() {
        if (pref != null) {
            String name = pref.getString(TEMP_EMP_NAME,null);
            if (name != null) {
                return name;
            } else {
                return null;
            }
        }else{
            return "";
        }
    }

    /**
     * Reads the key written by setTourToDate.
     */
    public String getTourToDateId() {
        if (pref != null) {
            String name = pref.getString(TOUR_TO_DATE_ID,null);
            if (name != null) {
                return name;
            } else {
                return null;
            }
        }else{
            return "";
        }
    }

    /**
     * Reads the key written by setTourFromDate.
     */
    public String getTourFromDateId() {
        if (pref != null) {
            String name = pref.getString(TOUR_FROM_DATE_ID,null);
            if (name != null) {
                return name;
            } else {
                return null;
            }
        }else{
            return "";
        }
    }

    /**
     * Returns null until setCustCityId has stored a value.
     */
    public String getCustCityId() {
        if (pref != null) {
            String name = pref.getString(CUST_CITY_ID,null);
            if (name != null) {
                return name;
            } else {
                return null;
            }
        }else{
            return "";
        }
    }
    public String getCustStateId() {
        if (pref != null) {
            String name = pref.getString(CUST_STATE_ID,null);
            if (name != null) {
                return name;
            } else {
                return null;
            }
        }else{
            return "";
        }
    }

    public String getCustCityName() {
        if (pref != null) {
            String name = pref.getString(CUST_CITY_NAME,null);
            if (name != null) {
                return name;
            } else {
                return null;
            }
        }else{
            return "";
        }
    }

    public String getCustStateName() {
        if (pref != null) {
            String name = pref.getString(CUST_STATE_NAME,null);
            if (name != null) {
                return name;
            } else {
                return null;
            }
        }else{
            return "";
        }
    }

    /**
     * Returns null until setEmpAttendance has stored a value, so a caller cannot treat the result
     * as a non-empty string without a check.
     */
    public String getEmpAttendance() {
        if (pref != null) {
            String name = pref.getString(EMP_ATTENDANCE,null);
            if (name != null) {
                return name;
            } else {
                return null;
            }
        }else{
            return "";
        }
    }

    public String getEmpIntime() {
        if (pref != null) {
            String name = pref.getString(EMP_INTIME,null);
            if (name != null) {
                return name;
            } else {
                return null;
            }
        }else{
            return "";
        }
    }

    public String getEmpDate() {
        if (pref != null) {
            String name = pref.getString(EMP_DATE,null);
            if (name != null) {
                return name;
            } else {
                return null;
            }
        }else{
            return "";
        }
    }

    public String getEmpOuttime() {
        if (pref != null) {
            String name = pref.getString(EMP_OUTTIME,null);
            if (name != null) {
                return name;
            } else {
                return null;
            }
        }else{
            return "";
        }
    }
    /**
     * Reads the value stored by setDeviceid_Token under DEVICEID_TOKEN.
     */
    public  String getDeviceidToken() {
        if (pref != null) {
            String name = pref.getString(DEVICEID_TOKEN,null);
            if (name != null) {
                return name;
            } else {
                return null;
            }
        }else{
            return "";
        }
    }

    public String getAttendanceid() {
        if (pref != null) {
            String name = pref.getString(ATTENDANCEID,null);
            if (name != null) {
                return name;
            } else {
                return null;
            }
        }else{
            return "";
        }
    }

    /**
     * Returns null before setEmpid runs and again after logoutUser clears the file.
     */
    public  String getEmpid() {
        if (pref != null) {
            String name = pref.getString(EMPID,null);
            if (name != null) {
                return name;
            } else {
                return null;
            }
        }else{
            return "";
        }
    }

    public String getMpin() {
        if (pref != null) {
            String name = pref.getString(MPIN,null);
            if (name != null) {
                return name;
            } else {
                return null;
            }
        }else{
            return "";
        }
    }

    public String getAppStatus() {
        if (pref != null) {
            String name = pref.getString(APP_STATUS,null);
            if (name != null) {
                return name;
            } else {
                return null;
            }
        }else{
            return "";
        }
    }
    public String getMobVersion() {
        if (pref != null) {
            String name = pref.getString(MOB_VERSION,null);
            if (name != null) {
                return name;
            } else {
                return null;
            }
        }else{
            return "";
        }
    }

    /**
     * Unlike most getters, this one maps an unset key to "" instead of null, so its result can be
     * used directly.
     */
    public String getUnit() {
        if (pref != null) {
            String name = pref.getString(FARE_UNIT, null);
            if (name != null) {
                return name;
            } else {
                return "";
            }
        }else{
            return "";
        }
    }

    /**
     * Uses the same empty-string fallback as getUnit.
     */
    public String getGcmToken() {
        if (pref != null) {
            String name = pref.getString(GCM_TOKEN, null);
            if (name != null) {
                return name;
            } else {
                return "";
            }
        }else{
            return "";
        }
    }



    /**
     * Each setter commits synchronously on the calling thread and ignores the success flag that
     * commit() returns. Passing null removes the key, so the matching getter then returns its
     * unset value.
     */
    public void setTempEmpId(String value){
        editor.putString(TEMP_EMP_ID, value);
        editor.commit();
    }

    public void setTempEmpName(String value){
        editor.putString(TEMP_EMP_NAME, value);
        editor.commit();
    }

    public void setTourFromDate(String value){
        editor.putString(TOUR_FROM_DATE_ID, value);
        editor.commit();
    }

    public void setTourToDate(String value){
        editor.putString(TOUR_TO_DATE_ID, value);
        editor.commit();
    }

    /**
     * Writes under whatever text the KEY field holds at the time of the call.
     */
    public void setKEY(String value){
        editor.putString(KEY, value);
        editor.commit();
    }
    public void setAttendanceid(String value){
        editor.putString(ATTENDANCEID, value);
        editor.commit();
    }
    public void setGcmToken(String value){
        editor.putString(GCM_TOKEN, value);
        editor.commit();
    }
    public void setUnit(String value){
        editor.putString(FARE_UNIT, value);
        editor.commit();
    }
    public void setDeviceid_Token(String value){
        editor.putString(DEVICEID_TOKEN, value);
        editor.commit();
    }
    public void setEmpid(String value){
        editor.putString(EMPID, value);
        editor.commit();
    }
    public void setMpin(String value){
        editor.putString(MPIN, value);
        editor.commit();
    }
    public void setAppStatus(String value){
        editor.putString(APP_STATUS, value);
        editor.commit();
    }
    public void setEmpIntime(String value){
        editor.putString(EMP_INTIME, value);
        editor.commit();
    }
    public void setEmpAttendance(String value){
        editor.putString(EMP_ATTENDANCE, value);
        editor.commit();
    }
    public void setEmpDate(String value){
        editor.putString(EMP_DATE, value);
        editor.commit();
    }
    public void setMobVersion(String value){
        editor.putString(MOB_VERSION, value);
        editor.commit();
    }
    public void setEmpOuttime(String value){
        editor.putString(EMP_OUTTIME, value);
        editor.commit();
    }

    public void setCustStateName(String value){
        editor.putString(CUST_STATE_NAME, value);
        editor.commit();
    }
    public void setCustCityName(String value){
        editor.putString(CUST_CITY_NAME, value);
        editor.commit();
    }

    public void setCustStateId(String value){
        editor.putString(CUST_STATE_ID, value);
        editor.commit();
    }
    public void setCustCityId(String value){
        editor.putString(CUST_CITY_ID, value);
        editor.commit();
    }

    /**
     * Written under the IS_ONLINE key; getStatus returns "" until this has been called.
     */
    public void setStatus(String value){
        editor.putString(IS_ONLINE, value);
        editor.commit();
    }


    /**
     * An unset status and one stored as "" both come back as "", so callers cannot tell the two
     * apart.
     */
    public String getStatus() {
        if (pref != null) {
            String MobileValue = pref.getString(IS_ONLINE, null);
            if (MobileValue != null) {
                return MobileValue;
            } else {
                return "";
            }
        }else{
            return "";
        }
    }

    /**
     * Returns "" when nothing is stored under the key currently named by KEY.
     */
    public String getKEY() {
        if (pref != null) {
            String MobileValue = pref.getString(KEY, null);
            if (MobileValue != null) {
                return MobileValue;
            } else {
                return "";
            }
        }else{
            return "";
        }
    }

    /**
     * Create login session
     */
    public void createLoginSession(String userid, String userName,String fullName,String userdeviceId,String userMobile,String userdeviceID ) {
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);

        // Storing name in pref
        editor.putString(KEY_NAME, fullName);

        // Storing mobile in pref
        editor.putString(KEY_MOBILE, userMobile);
        // Storing user name in pref
        editor.putString(KEY_USERNAME, userName);

        // Storing user id in pref
        editor.putString(USER_ID, userid);

        // Storing user device id in pref
        editor.putString(USERDEVICEID, userdeviceId);

        // Storing device id in pref
        editor.putString(DEVICEID, userdeviceID);



        // commit changes
        editor.commit();
    }

    /**
     * Check login method wil check user login status
     * If false it will redirect user to login page
     * Else won't do anything
     */
    public void checkLogin() {
        // Check login status
        if (!this.isLoggedIn()) {
            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(_context, MainActivity.class);
            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Staring Login Activity
            _context.startActivity(i);
        }

    }


    /**
     * Get stored session data
     */
    public HashMap<String, String> getUserDetails() {
        // All six keys are always put in the map, but any value is null when its key is absent.
        // Unlike the getters, this method reads pref without a null check.
        HashMap<String, String> user = new HashMap<String, String>();
        // user name
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));

        // user mobile
        user.put(KEY_MOBILE, pref.getString(KEY_MOBILE, null));

        // user name
        user.put(KEY_USERNAME, pref.getString(KEY_USERNAME, null));

        // user id
        user.put(USER_ID, pref.getString(USER_ID, null));

        // device id
        user.put(DEVICEID, pref.getString(DEVICEID, null));
        // user device id
        user.put(USERDEVICEID, pref.getString(USERDEVICEID, null));

        // return user
        return user;
    }

    /**
     * Clear session details
     */
    public void logoutUser() {
        // Clearing all data from Shared Preferences
        editor.clear();
        // clear() drops every key in the file, not only the login ones, so tokens, MPIN,
        // attendance and customer values are lost too. commit applies the clear before
        // MainActivity starts, and the intent carries no flags.
        editor.commit();

        // After logout redirect user to Login Activity
        Intent i = new Intent(_context, MainActivity.class);

        // Staring Login Activity
        _context.startActivity(i);
    }


    /**
     * Quick check for login
     *
     */
    // Get Login State
    public boolean isLoggedIn() {
        // False until createLoginSession runs, and false again once logoutUser clears the file.
        return pref.getBoolean(IS_LOGIN, false);
    }

}
