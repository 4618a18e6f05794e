/*
 * Runs the whole app in Robolectric from a list of steps given on the command line. Opened
 * activities are kept in a stack of ActivityControllers, with a matching list of request codes at
 * the same positions. settle runs the main looper and calls follow, which opens each activity the
 * top one starts and records system intents as permission requests. follow also closes finishing
 * activities and returns their results to the activity below. report draws the top activity's
 * window and the windows above it into one PNG, and prints their visible texts.
 */
package com.velvaro.pereira.saemovel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.databasemodels.Host;
import com.velvaro.pereira.saemovel.standin.SchoolServer;
import com.velvaro.pereira.saemovel.standin.UpakiBox;
import com.velvaro.pereira.saemovel.standin.ValdatorReaderStandIn;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The start command: plays the device's part for the app. It starts the school server's stand-in,
 * points the selected Host row at it, launches the manifest's launcher activity in the real
 * Application, follows every activity the app starts, performs the given steps and after each
 * one prints the screen's visible texts and saves a PNG under target/screens/.
 *
 * mvn -q test -Dtest=StartApp -Dsteps='click:cb_concordo; type:edUser=joao; back; grant; gps:-20.46,-54.62; wait:2000'
 * Steps: type:id=text, click:id[#n], longclick:id[#n] (n-th view with that id), back, grant,
 * gps:lat,lon, wait:ms, restart. -DupakiPorts=p1,p2 starts the Upaki box stand-in on those ports;
 * -Dnow=HH:mm sets the device's time zone so that its clock reads that time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    /**
     * stack and requestCodes are always changed together, so index i of one matches index i of the
     * other. A request code of -1 means no result is sent back.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private SchoolServer server;
    private UpakiBox upakiBox;
    private Application app;
    private int shot = 0;
    private int toasts = 0;
    private Intent permissionRequest;
    private Activity permissionAsker;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        String now = System.getProperty("now", "");
        if (!now.isEmpty()) {
            // The device's time zone is set so that its clock reads that local time.
            int minuteOfDay = Integer.parseInt(now.substring(0, 2)) * 60 + Integer.parseInt(now.substring(3, 5));
            long minuteOfDayUtc = System.currentTimeMillis() / 60000 % (24 * 60);
            // Adding 36 hours keeps the value positive before the modulo, and the result is an
            // offset between -720 and 719 minutes. For example, now=09:30 at 14:00 UTC gives (570
            // - 840 + 2160) % 1440 - 720 = -270, so UTC-4:30 reads 09:30.
            long offset = (minuteOfDay - minuteOfDayUtc + 36 * 60) % (24 * 60) - 12 * 60;
            DateTimeZone zone = DateTimeZone.forOffsetMillis((int) offset * 60000);
            DateTimeZone.setDefault(zone);
            // Both the Joda and the JDK default zones are set, so clocks built on either library
            // read the same time.
            TimeZone.setDefault(zone.toTimeZone());
        }
        server = SchoolServer.start(new File("stubs/server/data.json"));
        String ports = System.getProperty("upakiPorts", "");
        if (!ports.isEmpty()) {
            String[] parts = ports.split(",");
            int[] numbers = new int[parts.length];
            for (int i = 0; i < parts.length; i++) numbers[i] = Integer.parseInt(parts[i].trim());
            upakiBox = UpakiBox.start(numbers);
        }
        // The server must be started before the Host row is written, because the row stores the
        // server's base URL.
        pointHostAt(app, server.baseUrl());
        // The device: 8 GB free of 32 GB on its storage, and the Valdator reader on its USB port.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8 * 1024 * 1024, 2 * 1024 * 1024, 2 * 1024 * 1024);
        ValdatorReaderStandIn.attach(app);
        // The device installs the providers of the merged manifest; Robolectric leaves it to the host.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
    }

    @After
    public void tearDown() {
        server.stop();
        if (upakiBox != null) upakiBox.stop();
    }

    /** The app's selected Host row, the setting its Retrofit client reads, names this machine. */
    public static void pointHostAt(Application app, String url) {
        Host host = new Host();
        host.setEstado("LOCAL");
        host.setHost(url);
        host.setSelected(true);
        ((BaseApplication) app).getDaoSession().getHostDao().insertOrReplace(host);
    }

    @Test
    public void start() throws Exception {
        launch();
        settle(1500);
        report("start");
        // Steps are separated by ';', and blank ones are skipped. Each step is followed by a
        // settle and a report, so every step gets its own screenshot.
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            perform(step);
            settle(800);
            report(step);
        }
        System.out.println("== server holds: lessons " + server.lessonsReceived().keySet() + ", exams " + server.examsReceived().size());
    }

    private void launch() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // NEW_TASK is added because the launch comes from the application context, not from an
        // activity.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        open(launch, -1);
    }

    private void perform(String step) throws Exception {
        int colon = step.indexOf(':');
        String verb = colon < 0 ? step : step.substring(0, colon);
        // A step without a colon, such as "back", gets an empty argument.
        String arg = colon < 0 ? "" : step.substring(colon + 1).trim();
        switch (verb) {
            case "type": {
                int eq = arg.indexOf('=');
                ((EditText) find(arg.substring(0, eq))).setText(arg.substring(eq + 1));
                break;
            }
            case "click":
            case "longclick": {
                View view = find(arg);
                // A disabled view ignores the touch on a device.
                if (!view.isEnabled()) System.out.println("   (" + arg + " is disabled: nothing happens)");
                else if (verb.equals("click")) view.performClick();
                else view.performLongClick();
                break;
            }
            case "back":
                top().onBackPressed();
                break;
            case "grant":
                grant();
                break;
            case "gps":
                String[] latLon = arg.split(",");
                gps(Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1]));
                break;
            case "wait":
                settle(Long.parseLong(arg));
                break;
            case "restart":
                // The app's task is closed, then the launcher opens it again on the same install.
                for (int i = stack.size() - 1; i >= 0; i--) {
                    // Only the top activity is still resumed, so only it needs pausing and
                    // stopping. The others were stopped when covered and are just destroyed, top
                    // first.
                    if (i == stack.size() - 1) stack.get(i).pause().stop();
                    stack.get(i).destroy();
                }
                stack.clear();
                requestCodes.clear();
                // A permission request from the old task is dropped, so grant after a restart only
                // grants permissions.
                permissionRequest = null;
                launch();
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void open(Intent intent, int requestCode) throws Exception {
        // A system intent has no component, so the name stays null. Class.forName then throws
        // NullPointerException, which is reported as a missing class too.
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException | NullPointerException e) {
            throw new IllegalStateException("The app started " + name + ", which this build does not hold yet", e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) close(stack.size() - 1);
        }
        // The activity below is paused before the new one is created, and stopped only after the
        // new one's setup. This keeps the order Android uses when one activity covers another.
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
        // The device turns to the orientation the manifest fixes for the activity.
        int orientation = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).screenOrientation;
        // "+land" or "+port" is added to the qualifiers, so the layout is inflated for the
        // orientation the manifest fixes. Any other screenOrientation value is treated as
        // portrait.
        RuntimeEnvironment.setQualifiers(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? "+land" : "+port");
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        requestCodes.add(requestCode);
        controller.setup();
        if (stack.size() > 1) stack.get(stack.size() - 2).stop();
        System.out.println("-> " + type.getSimpleName());
    }

    private void close(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        int requestCode = requestCodes.remove(index);
        controller.pause().stop().destroy();
        // Only closing the top activity uncovers another, which then gets the result and is
        // resumed. Closing one further down just removes it.
        if (index == stack.size() && !stack.isEmpty()) {
            ShadowActivity closed = shadowOf(controller.get());
            Activity below = top();
            // Launches made without a result carry -1, so nothing is delivered for them. A request
            // code of 0 is still delivered.
            if (requestCode >= 0) {
                shadowOf(below).callOnActivityResult(requestCode, closed.getResultCode(), closed.getResultIntent());
            }
            stack.get(stack.size() - 1).restart().resume();
        }
    }

    /** Runs the main looper and its clock for about the given real time, following activities. */
    private void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            follow();
            Thread.sleep(25);
        } while (System.currentTimeMillis() < end);
    }

    private void follow() throws Exception {
        boolean changed = true;
        // The loop repeats until a pass finds nothing to open or close. An activity opened in one
        // pass can itself start or finish one, and that is handled in the next pass.
        while (changed) {
            changed = false;
            if (stack.isEmpty()) return;
            ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() == null) {
                System.out.println("   (system: " + next.intent.getAction() + ")");
                // Intents without a component are taken as system requests, such as the permission
                // dialog. Only the latest is kept for grant to answer.
                permissionRequest = next.intent;
                permissionAsker = top();
                changed = true;
            } else if (next != null) {
                open(next.intent, next.requestCode);
                changed = true;
            }
            // Activities are searched from the top, and the loop breaks after one close because
            // close shifts the indexes. The outer loop then runs another pass.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    close(i);
                    changed = true;
                    break;
                }
            }
        }
    }

    /** Grants every permission the manifest asks for and answers the pending request as a device does. */
    private void grant() throws Exception {
        // Every permission the manifest requests is granted at once, even if the app asked for
        // only some of them.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        if (permissionRequest != null) {
            String[] names = permissionRequest.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            // Every permission named in the request is answered as granted, in the same order as
            // the names.
            int[] results = new int[names.length];
            java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            Intent answer = new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
            // The result goes to the activity that made the request, which may no longer be the
            // top one.
            shadowOf(permissionAsker).receiveResult(permissionRequest, Activity.RESULT_OK, answer);
            permissionRequest = null;
        }
    }

    /** A GPS fix, as a location and as the NMEA sentence the receiver reports with it. */
    private void gps(double lat, double lon) {
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        long now = System.currentTimeMillis();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5);
        location.setTime(now);
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(location);
        shadowOf(lm).simulateNmeaMessage(nmea(lat, lon, now), now);
    }

    static String nmea(double lat, double lon, long time) {
        // The time field is followed by ",A,", so the sentence carries a valid fix. The hundredths
        // of a second are always written as 00.
        SimpleDateFormat utc = new SimpleDateFormat("HHmmss.00,'A',", Locale.US);
        SimpleDateFormat date = new SimpleDateFormat("ddMMyy", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        date.setTimeZone(TimeZone.getTimeZone("UTC"));
        String body = "GPRMC," + utc.format(new Date(time))
                + degrees(Math.abs(lat), "%02d") + "," + (lat < 0 ? "S" : "N") + ","
                + degrees(Math.abs(lon), "%03d") + "," + (lon < 0 ? "W" : "E") + ",0.0,0.0,"
                + date.format(new Date(time)) + ",,,A";
        int sum = 0;
        // The checksum is the XOR of every character between '$' and '*', which is why the body is
        // built without them. It is written as two uppercase hex digits.
        for (char c : body.toCharArray()) sum ^= c;
        return "$" + body + String.format("*%02X", sum);
    }

    private static String degrees(double value, String format) {
        int whole = (int) value;
        // The whole degrees are followed by the minutes in seven characters with four decimals.
        // For example, 20.46 gives "20" + "27.6000" = "2027.6000", and 54.62 with "%03d" gives
        // "05437.2000".
        return String.format(Locale.US, format + "%07.4f", whole, (value - whole) * 60);
    }

    @SuppressWarnings("unchecked")
    private List<View> windows() {
        // The window list is copied, so later changes to WindowManagerGlobal's list cannot affect
        // the caller's loop.
        return new ArrayList<>((List<View>) ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews"));
    }

    /** The top activity's window and the windows opened above it, bottom first. */
    private List<View> screen() {
        List<View> roots = windows();
        // If the top activity's decor view is not in the list, indexOf gives -1 and every window
        // is returned.
        return roots.subList(Math.max(roots.indexOf(top().getWindow().getDecorView()), 0), roots.size());
    }

    /** The n-th shown view with that id name on the screen, topmost window first. */
    private View find(String name) {
        int hash = name.indexOf('#');
        // n counts from 1, so "#2" picks the second match. With no '#', the first match is picked.
        int wanted = hash < 0 ? 1 : Integer.parseInt(name.substring(hash + 1));
        String idName = hash < 0 ? name : name.substring(0, hash);
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> found = new ArrayList<>();
        List<View> roots = screen();
        // Windows are searched from the last one, so views in a dialog above the activity are
        // found before the activity's own.
        for (int i = roots.size() - 1; i >= 0; i--) collect(roots.get(i), id, found);
        // An id name that does not exist, or a view that is hidden or not laid out, ends up here
        // with the top activity named.
        if (found.size() < wanted) throw new IllegalStateException("no shown view '" + name + "' on " + top().getClass().getSimpleName());
        return found.get(wanted - 1);
    }

    private static void collect(View view, int id, List<View> found) {
        // A hidden view's whole subtree is skipped, because none of its children can be shown
        // either.
        if (!view.isShown()) return;
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), id, found);
        }
    }

    private void report(String step) throws Exception {
        System.out.println("== after '" + step + "': " + (stack.isEmpty() ? "(no activity)" : top().getClass().getSimpleName()));
        // Only the latest toast is printed, even if several were shown since the last report.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (stack.isEmpty()) return;
        View decor = top().getWindow().getDecorView();
        // The bitmap takes the decor view's size, with a minimum of 1 pixel, because createBitmap
        // rejects a zero width or height before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : screen()) {
            if (!root.isShown()) continue;
            printTexts(root, "   ");
            int save = canvas.save();
            // Each window is drawn centred on the decor's bitmap, so a smaller dialog appears in
            // the middle as it does on the device.
            canvas.translate((bitmap.getWidth() - root.getWidth()) / 2f, (bitmap.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // Each file name takes the next two-digit counter and the step with every run of other
        // characters replaced by '_'. For example, the second report after "click:cb_concordo"
        // becomes "01-click_cb_concordo.png".
        File file = new File(dir, String.format(Locale.US, "%02d-%s.png", shot++, step.replaceAll("[^A-Za-z0-9]+", "_")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screen: " + file.getPath());
    }

    private void printTexts(View view, String indent) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String value = text.getText().toString().trim();
            String id = "";
            try {
                // An id of 0 or below gets no name. A positive id with no resource entry throws,
                // and the catch below leaves the name empty.
                id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            } catch (RuntimeException generatedId) {
                // a view id made at run time has no name
            }
            // An empty EditText is printed as its hint in parentheses, so the field still appears
            // in the output.
            if (value.isEmpty() && text instanceof EditText && text.getHint() != null) value = "(" + text.getHint() + ")";
            if (!value.isEmpty()) System.out.println(indent + (id.isEmpty() ? "" : "[" + id + "] ") + value.replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent);
        }
    }
}
