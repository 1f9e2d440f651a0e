// Stand-in for GalleryFinal's PauseOnScrollListener: pauses image loading while the gallery scrolls or flings.
package cn.finalteam.galleryfinal;

import android.app.Activity;

public abstract class PauseOnScrollListener {
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    public boolean isPauseOnScroll() {
        return pauseOnScroll;
    }

    public boolean isPauseOnFling() {
        return pauseOnFling;
    }

    private Activity activity;

    public void setCurrentActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public abstract void resume();

    public abstract void pause();
}
