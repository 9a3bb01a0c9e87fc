/*
 * Offers an instance accessor and a static Log helper that writes the tag followed by a number to
 * the Android error log.
 */
package io.adx3.library.manager;

import android.util.Log;

public class TimeMonitorManager {
    static TimeMonitorManager mManager;
    public static TimeMonitorManager getInstance(){
        if(mManager==null){
            return new TimeMonitorManager();
        }
        return mManager;
    }
    public static void Log(String conter,int time){
        Log.e(conter,conter+time);

    }
}
