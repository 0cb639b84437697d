package com.valronor.cs.ck.browse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valronor.cs.ck.activities.HomeActivity;
import com.valronor.cs.ck.testing.TestApp;

import org.robolectric.Robolectric;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer;

/** Shared steps of the browse and saved content tests: the screens as a user reaches them. */
public final class Screens {
    private Screens() {
    }

    /** The home screen, as the splash opens it for a signed-in user. */
    public static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.newIntent(TestApp.context())).setup().get();
        TestApp.idle();
        return home;
    }

    /** Taps a drawer entry and returns the intent the app starts 250 ms later. */
    public static Intent tapDrawer(Activity activity, int navId) {
        activity.findViewById(navId).performClick();
        wait(300);
        return shadowOf(activity).getNextStartedActivity();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestApp.idle();
        layout(activity);
        return activity;
    }

    public static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, then measures and lays out the window, so lists create their rows. */
    public static void layout(Activity activity) {
        TestApp.idle();
        TestApp.layout(activity.getWindow().getDecorView());
    }

    /** The visible view under root whose text is text. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of list that shows text. */
    public static View row(View list, String text) {
        View view = find(list, text);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Adds count copies of the stub server's item eid (titles "prefix 01" ...), so lists have more
     * than a page. Returns what to pass to removeItems.
     */
    @SuppressWarnings("unchecked")
    public static List<Object> addItems(StubServer server, String eid, String prefix, int count) throws Exception {
        Object data = field(server, "data");
        List<Object> items = (List<Object>) field(data, "items");
        Map<String, Object> byEid = (Map<String, Object>) field(data, "byEid");
        Object typeCodes = field(data, "typeCodes");
        Object original = byEid.get(eid);
        JsonObject raw = (JsonObject) field(original, "raw");
        Constructor<?> make = original.getClass().getDeclaredConstructor(JsonObject.class, Map.class);
        make.setAccessible(true);
        List<Object> added = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            JsonObject copy = JsonParser.parseString(raw.toString()).getAsJsonObject();
            String id = String.format("%s-x%02d", eid, i);
            copy.addProperty("eid", id);
            copy.remove("hubEid");
            copy.addProperty("title", String.format("%s %02d", prefix, i));
            copy.addProperty("sourceTitle", String.format("%s %02d", prefix, i));
            Object item = make.newInstance(copy, typeCodes);
            items.add(item);
            byEid.put(id, item);
            added.add(item);
        }
        return added;
    }

    @SuppressWarnings("unchecked")
    public static void removeItems(StubServer server, List<Object> added) throws Exception {
        Object data = field(server, "data");
        ((List<Object>) field(data, "items")).removeAll(added);
        ((Map<String, Object>) field(data, "byEid")).values().removeAll(added);
    }

    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
