package com.belsatro.start;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.belsatro.AppTestBase;
import com.belsatro.sdk.R;
import com.belsatro.sdk.service.settings.BelsatroSettings;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends AppTestBase {

    @Test
    public void explore() {
        Activity t = launch(null);
        DrawerLayout drawer = t.findViewById(R.id.belsatro_toolbar_layout_drawer_layout);
        ViewGroup menu = t.findViewById(R.id.belsatro_toolbar_layout_menu_layout);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View c = menu.getChildAt(i);
            System.out.println("EXPLORE MENU " + i + " " + c.getClass().getSimpleName() + " " + (c instanceof ViewGroup ? texts0(c) : ""));
        }
        System.out.println("EXPLORE lock " + drawer.getDrawerLockMode(Gravity.LEFT) + " size " + drawer.getWidth() + "x" + drawer.getHeight() + " menu " + menu.getWidth());
        drawer.openDrawer(Gravity.LEFT);
        settle(1500);
        System.out.println("EXPLORE DRAWER OPEN animated " + drawer.isDrawerOpen(Gravity.LEFT) + " visible " + drawer.isDrawerVisible(Gravity.LEFT));
        drawer.openDrawer(Gravity.LEFT, false);
        step();
        System.out.println("EXPLORE DRAWER OPEN plain " + drawer.isDrawerOpen(Gravity.LEFT) + " " + texts(top()));
        top().onBackPressed();
        settle(1500);
        System.out.println("EXPLORE BACK closes " + drawer.isDrawerOpen(Gravity.LEFT) + " visible " + drawer.isDrawerVisible(Gravity.LEFT));
    }

    @Override
    protected void step() {
        super.step();
        Activity t = top();
        if (t != null) {
            View d = t.getWindow().getDecorView();
            if (d.getWidth() > 0) d.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(d.getWidth(), d.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        }
    }

    private static String texts0(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect0(v, out);
        return out.toString();
    }

    private static void collect0(View view, java.util.List<String> out) {
        if (view instanceof android.widget.TextView) out.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect0(((ViewGroup) view).getChildAt(i), out);
    }
}
