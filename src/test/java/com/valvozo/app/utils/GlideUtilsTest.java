package com.valvozo.app.utils;

import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvozo.AppTestSupport;
import com.valvozo.qqa.installer.activity.LoginActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlideUtilsTest extends AppTestSupport {

    @Test
    public void groupAvatarIsTiledByMyGlideModulesLoaderFromFacesFetchedThroughOkHttp() throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ImageView avatar = new ImageView(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(avatar, 200, 200);
        String[] faces = {backendServer.url("/face/a.png").toString(), backendServer.url("/face/b.png").toString()};

        BindingAdapters.loadUrls(avatar, faces);

        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);
        Set<String> fetched = new HashSet<>();
        for (int i = backendServer.getRequestCount(); i > 0; i--) fetched.add(backendServer.takeRequest().getPath());
        assertTrue(fetched.toString(), fetched.contains("/face/a.png") && fetched.contains("/face/b.png"));
    }
}
