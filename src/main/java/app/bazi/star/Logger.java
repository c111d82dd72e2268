/*
 * Gates Android error logging on a static level; the verbose, info and debug methods print
 * nothing. setLevel turns each LogLevel into a number, and only the two error methods test it.
 */
package app.bazi.star;

import android.util.Log;

public class Logger {
    /**
     * Starts at 1, the WARN value, so errors print until setLevel chooses INFO, DEBUG, VERBOSE or
     * NOLOG.
     */
    public static int level=1;
    public static void setLevel(LogLevel _level){
        // A null level throws NullPointerException at the switch.
        switch (_level){
            case ERROR:
                level=0;
                break;
            case WARN:
                level=1;
                break;
            case INFO:
                level=2;
                break;
            case DEBUG:
                level=4;
                break;
            case VERBOSE:
                level=5;
                break;
            case NOLOG:
                level=6;
                break;
            default:
                level=0;
                break;
        }
    }

    public static  void logVerbose(String tag,String msg){
        // 不输出
    }
    public static void logError(String tag,String msg){
        // Errors print only at level 0 or 1, so choosing ERROR (0) lets them print.
        if(level<=1){
            Log.e(tag,msg);
        }
    }
    public static void logErrorWithThrowable(String tag,String msg,Throwable ex){
        if(level<=1){
            Log.e(tag,msg,ex);
        }
    }
    public static  void logInfo(String tag,String msg){
        // 不输出
    }
    public static  void logDebug(String tag,String msg){
        // 不输出
    }

    public enum LogLevel {
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR,
        NOLOG,
    }
}
