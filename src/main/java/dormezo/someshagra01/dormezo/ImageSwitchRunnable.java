package dormezo.someshagra01.dormezo;

/**
 * Moves the slider one page on, and back to the first page after the last.
 */
class ImageSwitchRunnable implements Runnable {

    final MainActivity activity;
    final int len;

    ImageSwitchRunnable(final MainActivity activity, int len) {
        this.activity = activity;
        this.len = len;
    }

    @Override
    public void run() {
        int next = activity.sliderPager.getCurrentItem() + 1;
        activity.sliderPager.setCurrentItem(next < len ? next : 0, true);
    }
}
