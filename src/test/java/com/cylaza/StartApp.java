package com.cylaza;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;
import com.cylaza.game.GameActivity;
import com.cylaza.game.GameContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import payserver.PayServer;

import java.util.concurrent.TimeUnit;

/**
 * Starts the pay server stand-in and the app on its host, Robolectric: MyApplication, then the launcher
 * activity. The frame loop runs for a few seconds, then what is on the stage is printed. Run it with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The pay server stand-in, reached through the JVM's proxy setting; the app's URL stays.
        PayServer server = PayServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        System.out.println("Pay server stand-in on 127.0.0.1:" + server.getPort());
        Robolectric.buildActivity(GameActivity.class).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        System.out.println("On the stage:");
        print(GameContext.stage.getRoot(), "");
        server.stop();
    }

    private static void print(b_2 actor, String indent) {
        String name = actor.getClass().getName();
        if (actor.getClass().isAnonymousClass()) name = actor.getClass().getSuperclass().getName() + " (" + name + ")";
        System.out.println(indent + name + " at " + actor.n() + "," + actor.o() + " size " + actor.p() + "x" + actor.q());
        if (actor instanceof e) for (b_2 child : ((e) actor).getChildren()) print(child, indent + "  ");
    }
}
