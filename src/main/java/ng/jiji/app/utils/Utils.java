package ng.jiji.app.utils;

import ng.jiji.utils.logging.Logger;

public class Utils {
    /**
     * Writes at error level under the fixed tag "jiji".
     */
    public static void log(String msg){
        Logger.error("jiji",msg);
    }
}
