/*
 * Builds and shows the sales popup on the activity's window. It inflates a layout looked up by
 * name, centres it in a RelativeLayout shared through the cloud object, plays a scale-in
 * animation, and tracks a SALES_SHOW event. It also starts a countdown that ticks every second,
 * loads the image file into the image view, and connects the image and close button to their click
 * listeners. The views it touches need the UI thread. Any exception is printed, and the remaining
 * setup steps are skipped.
 */
package com.cloud.sdk.facade;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.FileInputStream;
import java.util.Timer;
import java.util.TimerTask;

class SalesPopup implements Runnable {
   final IvyCloud cloud;
   final Activity activity;
   final int saleId;
   final int expireTime;
   final String imagePath;
   final int salesType;
   /**
    * Passed to the click listener, which uses it as the billing id or as the callback string.
    */
   final int productId;

   SalesPopup(IvyCloud cloud, Activity activity, int saleId, int expireTime, String imagePath, int salesType, int productId) {
      this.cloud = cloud;
      this.activity = activity;
      this.saleId = saleId;
      this.expireTime = expireTime;
      this.imagePath = imagePath;
      this.salesType = salesType;
      this.productId = productId;
   }

   @Override
   public void run() {
      try {
         final Resources resources = this.activity.getResources();
         final String packageName = this.activity.getPackageName();
         // All resources are looked up by name at run time, so the host app must ship a layout
         // called i_vy_ad_sales. A missing one gives id 0, the inflate call throws, and the catch
         // below handles it.
         final int idLayoutAd = resources.getIdentifier("i_vy_ad_sales", "layout", packageName);
         final LayoutInflater adInflater = this.activity.getLayoutInflater();
         final FrameLayout adLayout = (FrameLayout) adInflater.inflate(idLayoutAd, null);

         // The popup layout is created once and reused by later popups; window params are created
         // only if none exist yet.
         if (cloud.popupLayout == null) {
            if (cloud.windowLayoutParams == null) {
               cloud.windowLayoutParams = new WindowManager.LayoutParams();
            }
            cloud.popupLayout = new RelativeLayout(this.activity);
         }

         cloud.popupLayout.setClickable(true);
         // New params are made on every run, so the centring rule below is added to a fresh object
         // and never piles up.
         cloud.popupLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
         // The layout is attached to the window only once, because adding a view that already has
         // a parent throws.
         if (cloud.popupLayout.getParent() == null) {
            this.activity.getWindow().addContentView(cloud.popupLayout, cloud.windowLayoutParams);
         }
         // Clears any earlier popup, so the layout holds only the new ad.
         cloud.popupLayout.removeAllViews();
         cloud.popupLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
         cloud.popupLayout.addView(adLayout, cloud.popupLayoutParams);
         cloud.popupLayout.bringToFront();
         cloud.popupLayout.bringChildToFront(adLayout);
         cloud.popupLayout.setVisibility(View.VISIBLE);
         // Scales from half size to full size around the centre over 300 ms. The overshoot
         // interpolator briefly goes past full size, and fill-after keeps the final scale.
         Animation adShowAnimation = new ScaleAnimation(
                 0.5f, 1, 0.5f, 1,
                 ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                 ScaleAnimation.RELATIVE_TO_SELF, 0.5f
         );
         adShowAnimation.setDuration(300);
         adShowAnimation.setFillAfter(true);
         adShowAnimation.setInterpolator(new OvershootInterpolator());
         // If the inflated layout contains a view tagged "_animation", only that view is animated;
         // otherwise the whole popup layout is.
         View animationView = cloud.popupLayout.findViewWithTag("_animation");
         if (animationView != null) {
            animationView.startAnimation(adShowAnimation);
         } else {
            cloud.popupLayout.startAnimation(adShowAnimation);
         }
         Facade.Instance().trackEvent("SALES_SHOW", "" + saleId, 0L);

         int idTvLeftTime = resources.getIdentifier("i_vy_sales_lefttime", "id", packageName);
         final TextView tvLeftTime = (TextView) adLayout.findViewById(idTvLeftTime);
         boolean isChinese = Facade.getLangCode().startsWith("zh");
         // Each popup stores a new Timer on the cloud object, which is the reference the countdown
         // cancels when time runs out.
         cloud.timer = new Timer();
         TimerTask updateTask = new SalesCountdownTask(this, tvLeftTime, isChinese);
         // The first tick runs at once with no delay, so the time label is filled in before the
         // first second passes.
         cloud.timer.schedule(updateTask, 0L, 1000L);

         int idIvSales = resources.getIdentifier("i_vy_ad_image_view", "id", packageName);
         ImageView ivSales = (ImageView) adLayout.findViewById(idIvSales);
         // try-with-resources closes the stream after decoding, including when decoding throws.
         try (FileInputStream in = new FileInputStream(imagePath)) {
            ivSales.setImageBitmap(BitmapFactory.decodeStream(in));
         }
         ivSales.setClickable(true);
         ivSales.setOnClickListener(new SalesImageClickListener(this));

         int idIvClose = resources.getIdentifier("i_vy_ad_close_button", "id", packageName);
         // The search covers the whole popup layout, which at this point holds only adLayout.
         View ivClose = cloud.popupLayout.findViewById(idIvClose);
         ivClose.setClickable(true);
         ivClose.setOnClickListener(new SalesCloseClickListener(this));
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

}
