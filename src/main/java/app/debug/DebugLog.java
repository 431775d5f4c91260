/*
 * While enabled is set, passes all args to TraceLogger, then prints args[0] as a label and args[1]
 * through %d to standard output.
 */
package app.debug;

import trace.TraceLogger;

public class DebugLog
{
    public static boolean enabled;

    public static void log(Object... args)
    {
        if ((enabled) && (args.length > 0))
        {
            String str = (String)args[0];
            TraceLogger.log(args);
            System.out.printf(str + ": %d\n", args[1]);
        }
    }
}
