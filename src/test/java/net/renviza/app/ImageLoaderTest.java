/*
 * Checks the application's Coil singleton loader end to end against a local server. The loader
 * must have an SVG decoder factory, decode an SVG and a PNG to their intrinsic sizes, and return
 * an ErrorResult for a 404. MockWebServer answers queued responses in order whatever the path, so
 * the loads must run svg, then png, then missing.
 */
package net.renviza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import coil3.Image;
import coil3.ImageLoader;
import coil3.ImageLoaders;
import coil3.SingletonImageLoader;
import coil3.request.ErrorResult;
import coil3.request.ImageRequest;
import coil3.request.ImageRequests_androidKt;
import coil3.request.ImageResult;
import coil3.request.SuccessResult;
import coil3.svg.SvgDecoder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
  // An RGB_565 request decodes through BitmapFactory; Robolectric's default graphics have no
  // ImageDecoder, which Coil uses for ARGB_8888 on API 29 and later.
  private static ImageResult load(Context context, ImageLoader loader, String url) {
    ImageRequest.Builder request = new ImageRequest.Builder(context).data(url);
    // bitmapConfig is a Kotlin extension function, called from Java as a static method that takes
    // the builder.
    return ImageLoaders.executeBlocking(loader, ImageRequests_androidKt.bitmapConfig(request, Bitmap.Config.RGB_565).build());
  }

  @Test
  public void theAppsLoaderLoadsSvgAndPngAndFailsOnAMissingFile() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    // A 3 by 2 PNG written with ImageIO, so the decoded bitmap must report width 3 and height 2.
    ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
    try (MockWebServer server = new MockWebServer()) {
      server.enqueue(new MockResponse().setHeader("Content-Type", "image/svg+xml")
        .setBody("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"40\" height=\"30\"><rect width=\"40\" height=\"30\"/></svg>"));
      server.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray())));
      server.enqueue(new MockResponse().setResponseCode(404));
      server.start();

      // A new process has no loader yet; Coil asks the application for one.
      SingletonImageLoader.reset();
      ImageLoader loader = SingletonImageLoader.get(app);
      // The SVG decoder factory shows that the loader came from the app's own configuration rather
      // than Coil's default.
      assertTrue(loader.getComponents().getDecoderFactories().stream().anyMatch(f -> f instanceof SvgDecoder.Factory));

      // The width and height attributes, 40 and 30, set the decoded size.
      Image svg = ((SuccessResult) load(app, loader, server.url("/poster.svg").toString())).getImage();
      assertEquals(40, svg.getWidth());
      assertEquals(30, svg.getHeight());
      Image bitmap = ((SuccessResult) load(app, loader, server.url("/poster.png").toString())).getImage();
      assertEquals(3, bitmap.getWidth());
      assertEquals(2, bitmap.getHeight());
      // The 404 makes Coil return an ErrorResult rather than throw.
      assertTrue(load(app, loader, server.url("/missing.png").toString()) instanceof ErrorResult);
    }
  }
}
