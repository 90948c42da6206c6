package jv.object;

import java.applet.Applet;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * Static interface class to print or write debug messages.
 * Error, warning, and message methods are supported calling a message console
 * or a status bar.
 *
 * @see PsConsole
 */

public final class PsDebug  {
    /**
     * These are compile-time defaults. The mutable m_b flags start from them, and disposeConsole
     * restores them.
     */
    public final static boolean STATUS  = true,  // if true print message into status line
                                MESSAGE = true,  // printing general messages in a message console
                                NOTIFY  = false, // printing notification messages in a message console
                                WARNING = true,  // printing warnings in a message console
                                ERROR   = true,  // printing errors in a message console
                                DEBUG   = false, // printing secondary error messages, screen width information
                                MEMORY  = false; // display visually the memory consumption in GUI mode
                                 
    // Message Console
    protected static PsConsole   m_console = null;
    protected static Rectangle   m_consoleSize = new Rectangle(10, 10, 500, 350);
    /**
     * These are the runtime switches read by message(), notify(), warning() and error().
     * m_bMessage starts and resets to true rather than to MESSAGE.
     */
    protected static boolean     m_bMessage = true,      // if false disable messages from console
                                 m_bNotify = NOTIFY,     // if false suppress notifications from console
                                 m_bWarning = WARNING,   // if false suppress warnings from console
                                 m_bError = ERROR,       // if false suppress errors from console
                                 m_bDebug = DEBUG;       // if false suppress debug messages
    protected final static boolean m_bTrace = false;        // If true print full Stack trace in message()

    // Flushing of messages from buffer to console.
    private static StringBuffer  m_messageBuffer = null; // message buffer
    private static long          m_flushInterval = 500;  // flush interval to transmit messages to console
    private static transient Thread m_thread = null;     // use thread to flush buffer to console

    // Message categories
    public  static final int    MAX_MESSAGE_LENGTH = 50000;
    /**
     * The category selects which PsDebug method name getMethodName searches for in the stack
     * trace.
     */
    private static final int    MSG_MESSAGE = 1,
                                MSG_NOTIFY = 2,
                                MSG_WARNING = 3,
                                MSG_ERROR = 4;

    private static int          m_numBeeps = 0,         // number of beeps used already during system run
                                m_maxNumBeeps = 10;

    // Internal timing variables
    protected static long       m_initTime,
                                m_currTime;
    private static long         m_currMemory = 0;
/**
 * Return the console for message output.
 */
public static PsConsole getConsole() {
    // The console is created lazily and only when a frame is configured. Otherwise null is
    // returned and messages stay buffered.
    if(m_console == null && PsConfig.getFrame() != null) {
        m_console = new PsConsole(PsConfig.getFrame());
        // This delivers messages buffered before the console existed.
        flushMessages();
    }
    return m_console;
}
/**
 * Return the console flush interval.
 * Flush interval is the time interval in msec in which the PsConsole will be updated.
 * Messages to the console are buffered and are transmitted to the console as soon as the time between two
 * message updates has elapsed.
 * @return long console flush interval in msec.
 */
public static long getFlushInterval() {
    return m_flushInterval;
}
/**
 * Return maximal number of beeps.
 * For efficiency the number of beeps is limited per session, by default to 10 beeps.
 */
public static int getMaxNumBeeps() {
    return m_maxNumBeeps;
}
/**
 * Return the memory currently used by the virtual machine,
 * i.e. the total memory minus the free memory.
 * @return memory size in byte.
 */
public static long getMemoryTotal() {
    Runtime rt;
    long total, free;
    rt = Runtime.getRuntime();
    total = rt.totalMemory();
    free = rt.freeMemory();
    // Used memory is total minus free, e.g. 64 MB allocated with 40 MB free gives 24 MB.
    total -= free;
    return total;
}
/**
 * Reset the memory reference used by getMemoryIncr() after running the garbage collector.
 */
public static void initMemory() {
    PsConfig.runGC();
    m_currMemory = getMemoryTotal();
}
/**
 * Return the change of used memory since the last call and store the current value.
 * @return memory increment in byte.
 */
public static long getMemoryIncr() {
    long memory = getMemoryTotal();
    // Before the first initMemory() the reference is 0, so the first call returns the whole used
    // memory. After garbage collection the increment can be negative.
    long incr = memory - m_currMemory;
    m_currMemory = memory;
    return incr;
}
/**
 * Reset the initial and current time.
 */
public static void initTime() {
    // Both values are reset to the same instant, so getTimeIncr() and getTimeUsed() start from a
    // common origin.
    m_initTime = new Date().getTime();
    m_currTime = m_initTime;
}
/**
 * Return the time in msec elapsed since the last call and store the current time.
 */
public static long getTimeIncr() {
    long time = new Date().getTime();
    long incr = time - m_currTime;
    m_currTime = time;
    return incr;
}
/**
 * Return the time in msec elapsed since initTime() was called.
 */
public static long getTimeUsed() {
    // Before initTime() the start is 0, so the result is the current time in msec since the epoch.
    return new Date().getTime() - m_initTime;
}
/**
 * Query the console size.
 */
public static Rectangle getConsoleSize() {
    // The stored rectangle itself is returned, so changing it alters the bounds applied the next
    // time the console is created.
    return m_consoleSize;
}
/**
 * Test if a console object exists.
 */
public static boolean hasConsole() {
    return m_console != null;
}
/**
 * Test if there are message stored in the message buffer.
 */
public static boolean hasMessages() {
    return m_messageBuffer != null;
}
/**
 * Get the message setting, which decides whether a message console window
 * will be shown when a message is printed.
 * By default it is set to true, meaning messages will be shown in a message window.
 */
public static boolean isMessage(){
    return m_bMessage;
}
/**
 * Set the message setting, which decides whether a message console window
 * will be shown when a message is printed.
 * Calling this method with false the message console will be turned off.
 * By default messages will be shown in a message window.
 * @param bMessage  new message setting value for message window.
 */

public static void setMessage(boolean bMessage){
    m_bMessage = bMessage;
}
/**
 * Get the notify setting, which decides whether a message console window
 * will be shown when a notification message is printed.
 * By default it is set to false, meaning notification messages will not be shown
 * as default.
 */
public static boolean isNotify(){
    return m_bNotify;
}
/**
 * Set the notify setting, which decides whether a message console window
 * will be shown when a notification message is printed.
 * This method is synchronized.
 * @param bMessage  new notify setting value for message window.
 */

public static synchronized void setNotify(boolean bMessage){
    m_bNotify = bMessage;
    // An existing console is refreshed so the changed filter takes effect. A console is never
    // created here.
    if(hasConsole()) {
        getConsole().update();
    }
}
/**
 * Get the warning setting, which decides whether a message console window
 * will be shown when a warning is printed.
 * By default it is set to ture, meaning warnings will be shown in a message window.
 */
public static boolean isWarning(){
    return m_bWarning;
}
/**
 * Set the warning setting, which decides whether a message console window
 * will be shown when a warning is printed.
 * This method is synchronized.
 * By default warnings will be shown in a message window.
 * @param bMessage  new warning setting value for message window.
 */

public static synchronized void setWarning(boolean bMessage){
    m_bWarning = bMessage;
    if(hasConsole()) {
        getConsole().update();
    }
}
/**
 * Get the error setting, which decides whether a message console window
 * will be shown when an error is printed.
 * By default it is set to true, meaning errors will be shown in a message window.
 */
public static boolean isError(){
    return m_bError;
}
/**
 * Set the error setting, which decides whether a message console window
 * will be shown when an error is printed.
 * Calling this method with false the message console will be turned off.
 * This method is synchronized.
 * By default errors will be shown in a message window.
 * @param bMessage  new error setting value for message window.
 */

public static synchronized void setError(boolean bMessage){
    m_bError = bMessage;
    if(hasConsole()) {
        getConsole().update();
    }
}
/**
 * Get the debug setting, which decides whether a message console window
 * will be shown when debug information are printed.
 * By default it is set to false, meaning debug messages will not be shown in a message window.
 */
public static boolean isDebug(){
    return m_bDebug;
}
/**
 * Set the debug setting, which decides whether a message console window
 * will be shown when debug message are printed.
 * By default debug messages will not be shown in a message window.
 * @param bDebug  new error setting value for message window.
 */

public static void setDebug(boolean bDebug){
    m_bDebug = bDebug;
}
/**
 * Set the console for message output. This method is used for extreme
 * conditions only.
 */
public static void setConsole(PsConsole console) {
   m_console = console;
}
/**
 * Set maximal number of beeps.
 * For efficiency the number os beeps can be limited to a certain amount per session.
 */
public static void setMaxNumBeeps(int nbBeeps) {
    m_maxNumBeeps = nbBeeps;
}
/**
 * Dispose the message console object that is used for debug output.
 */
public static synchronized void disposeConsole() {
    // stop() precedes dispose(). Any unflushed buffered messages are discarded together with the
    // thread reference.
    if(m_console != null) {
        m_console.stop();
        m_console.dispose();
        m_console = null;
        m_thread = null;
        m_messageBuffer = null;
    }

    // Reset debug settings.
    m_bMessage = true;
    m_bNotify = NOTIFY;
    m_bWarning = WARNING;
    m_bError = ERROR;
    m_bDebug = DEBUG;
}
/**
 * Print a message to the console or status. By default message console prints are enabled.
 * @param message  message to show in message window or in status line.
 */
public static final synchronized void message(String message) {
    message(message, true);
}
/**
 * Print a message in the console.
 * @param message   message to show in message window or in status line.
 * @param bShowConsole if this flag is set to true, the console will be brought to
 *    foreground if it was iconified or hidden.
 */
public static final synchronized void message(String message, boolean bShowConsole) {
    if(!m_bMessage)
        return;
    if(message == null)
        return;
    // The message is buffered before any console check, so it is kept even when bShowConsole is
    // false or no console can be created.
    append(message);
    if(!bShowConsole)
        return;
    // Bounds are set only when the console is first created here. An existing console keeps its
    // current position and size.
    if(!hasConsole()) {
        if(getConsole() == null) {
            System.out.println("PsDebug.error: "+PsConfig.getMessage(38000));
            System.out.println("\t"+PsConfig.getMessage(38001)+": "+message);
            new Throwable().printStackTrace();
            return;
        }
        m_console.setBounds(m_consoleSize);
    }
    if(!m_console.isShowing())
        m_console.show();
}
/**
 * Notify a message to the console or status. For notifications the message is
 * put into a console if the notify state is set.
 * @param msg  message to show in message window or in status line.
 */
public static final synchronized void notify(String msg) {
    if(!m_bNotify)
        return;

    if(msg == null)
        return;
    append(PsConfig.getMessage(12011)+": "+msg+"\n\t"+getMethodName(null, MSG_NOTIFY));
}
/**
 * Print a warning message to the console. By default warning console prints are enabled.
 * The method checks the warning flag. For warning messages the message is put into a
 * console if the warning flag is set.
 * This call is equivalent to
 * <dl><dd><code>PsDebug.warning(message, null);</code></dl>
 * @param message   message to show in message window or in status line.
 */
public static final synchronized void warning(String message) {
    if(!m_bWarning)
        return;
    // The prefix and caller location are built here and the caller passed on is null, so
    // warning(String, Object) adds neither again. A null message arrives as the text "null" and is
    // still printed.
    warning(PsConfig.getMessage(12012)+": "+message+"\n\t"+getMethodName(null, MSG_WARNING), null);
}
/**
 * Print a warning message to the console or status. By default warning console prints are enabled.
 * The method checks the warning flag. For warning messages the message is put into a
 * console if the warning flag is set. This flag can be set and reset with the methed setWarning().
 * @param exc   an exception causing the warning. It can be null.
 * @param msg  message to be shown in message window or in status line.
 */
public static final synchronized void warning(Exception exc, String msg) {
    if(!m_bWarning)
        return;
    warning(PsConfig.getMessage(12012)+": "+msg+"\n\t"+getMethodName(exc,MSG_WARNING), null);
}
/**
 * Print a warning message to the console or status. By default warning console prints are enabled.
 * The method checks the warning flag. For warning messages the message is put into a
 * console if the warning flag is set. This flag can be set and reset with the methed setWarning().
 * If the caller is specified then a general prefix in the message is given and the toString method
 * of the caller is called.
 * @param caller  object generating the error. If set null no extended message is shown.
 * @param message  message to be shown in message window or in status line.
 */
public static final synchronized void warning(String message, Object caller) {
    if(!m_bWarning)
        return;
    if(message == null) return;

    // Only with a caller are the prefix and location added, followed by an extra "Object = " line.
    if(caller != null) {
        message = PsConfig.getMessage(12012)+": "+message+"\n\t"+getMethodName(null, MSG_WARNING);
    }
    // Besides beeping, the message is echoed to standard output while beeps remain.
    beep(message);
    append(message);
    if(caller != null) {
        append("\n\tObject = "+caller.toString());
    }
}
/**
 * Print an error message to the console or status. By default error console prints are enabled.
 * The method checks the error flag. For Error messages the message is put into a
 * console if the error flag is set. This flag can be set and reset with the methed setError().
 * This call is equivalent to
 * <dl><dd><code>PsDebug.error(message, null);</code></dl>
 * @param message   message to show in console or in status line.
 */
public static final synchronized void error(String message) {
    if(!m_bError)
        return;
    // This passes a null caller for the same reason as warning(String), so the prefix is not added
    // twice.
    error(PsConfig.getMessage(12013)+": "+message+"\n\t"+getMethodName(null, MSG_ERROR), null);
}
/**
 * Print an error message to the console or status. By default error console prints are enabled.
 * The method checks the error flag. For error messages the message is put into a
 * console if the error flag is set. This flag can be set and reset with the methed setError().
 * If the caller is specified then a general prefix in the message is given and the toString method
 * of the caller is called.
 * @param message   message to be shown in message window or in status line.
 * @param caller  object generating the error. If set null no extended message is shown.
 */
public static final synchronized void error(String message, Object caller) {
    if(!m_bError)
        return;
    if(message == null)
        return;
    if(caller != null) {
        message = PsConfig.getMessage(12013)+": "+message+"\n\t"+getMethodName(null, MSG_ERROR);
    }
    beep(message);
    append(message);
    if(caller != null) {
        append("\n\tObject = "+caller.toString());
    }
}
/**
 * Display a message in the status bar of the applet, if there is any.
 * In applications nothing is shown.
 * @param msg  message to be shown in status line.
 */
public static final synchronized void showStatus(String msg) {
    if(msg == null) return;

    // In applets put the message into the browser status line.
    if(!PsConfig.isApplication()) {
        Applet applet = PsConfig.getApplet();
        if(applet != null && applet.getAppletContext() != null) {
            applet.showStatus(msg);
            return;
        }
    }
}
/**
 * Write String buffer to console.
 * Flush the message buffer to console as a thread Runnable.<br>
 * This task should not be called by the user.
 */
public static final synchronized void flushMessages() {

    // This is cleared before the null check, so the next append always starts a new flush thread,
    // even if nothing was pending.
    m_thread = null;

    if(m_messageBuffer == null) return;

    // Without a console the buffer is kept, and getConsole() flushes it once a console is created.
    if(hasConsole()) {
        m_console.append(m_messageBuffer);
        m_messageBuffer = null;
    }
}
/**
 * Write String buffer to console.
 * @param str  string to be appended.
 */
protected static final synchronized void append(String str) {
    if(m_messageBuffer == null) {
        m_messageBuffer = new StringBuffer();
    }
    m_messageBuffer.append(str+"\n");
    // At most one flush thread exists at a time, because m_thread stays set until flushMessages
    // clears it. Without a console no thread starts and text keeps accumulating.
    if(hasConsole() && m_thread == null) {
        m_thread = new Thread(m_console, PsConfig.getProgram()+": "+PsConfig.getMessage(12010));
        m_thread.start();
    }
}
/**
 * In case of an out of memory exception issue an error message.
 * Try to collect garbage but there is no guarantee that this improves the situation.
 * @param exc OutOfMemoryError   exception that shall be caught for memory information.
 */
public static void outOfMemory(OutOfMemoryError exc) {
    String   errorMsg= "Out of memory occurred! Try using command line parameter\n"
                     + "  java -Xmx256m or -Xmx512m or higher\n"
                     + "to increase the maximal memory available to the virtual machine.";

    // Collect garbage to improve memory situation
    final int maxNumRuns = 4;             // maximal number of tries trying to collect garbage
    final int waitTime = 10;              // waiting time between successful gc runs to get small memory increments
    // This is taken before collecting, so the printed figure is the usage at the time of the
    // error.
    final long memory = getMemoryTotal(); // get memory information from abstract VM
    System.gc();
    PsConfig.runGC(maxNumRuns, waitTime);

    // Issue error message.
    PsDebug.error(errorMsg);
    // getConsole() may create the console, after which m_console refers to it.
    if(getConsole() != null) {
        m_console.setBounds(m_consoleSize);
        if(!m_console.isShowing()) m_console.show();
    }
    new Throwable().printStackTrace();
    System.out.println("Current maximal memory of VM = "+String.valueOf(memory)+" byte");
}
/**
 * Print a message to the standard output and beep, but only a limited amount of times in a session.
 */
public static void beep(String message)
{
    // The post-increment counts every call, including those past the limit. With the default of
    // 10, calls 1 to 10 print and beep, and from call 11 on neither happens.
    if(m_numBeeps++ >= m_maxNumBeeps) {
        return;
    }
    System.out.println(message);

    Toolkit toolkit = Toolkit.getDefaultToolkit();
    if(toolkit != null) {
        toolkit.beep();
        return;
    }
}
/**
 * Create a method name trace to see name of the method printing the message.
 */
private final static String getMethodName(Exception exc, int msgType) {
    String trace;
    StringWriter out = new StringWriter();
    PrintWriter printWriter = new PrintWriter(out);
    int startIdx,idx;

    // Get string from throwable.
    if(exc != null) {
        exc.printStackTrace(printWriter);
    } else {
        new Throwable().printStackTrace(printWriter);
    }
    trace = out.toString();

    // Get rid of calling trace
    if(trace == null) return "";
    // Each category looks for its own public method name. The first occurrence in the trace is the
    // innermost PsDebug frame of that kind.
    switch(msgType) {
        case MSG_MESSAGE: startIdx = trace.indexOf("PsDebug.message"); break;
        case MSG_NOTIFY:  startIdx = trace.indexOf("PsDebug.notify"); break;
        case MSG_WARNING: startIdx = trace.indexOf("PsDebug.warning"); break;
        case MSG_ERROR:   startIdx = trace.indexOf("PsDebug.error"); break;
        default: startIdx = -1;
    }
    // If method name was not found make no further reduction of the trace.
    if(startIdx == -1) return trace;

    // retrieve last job.
    startIdx = trace.indexOf("at ", startIdx);
    if(startIdx == -1) return "";
    idx = trace.indexOf(")", startIdx);
    if(idx == -1) return "";
    else return trace.substring(startIdx, idx+1);
}
}
