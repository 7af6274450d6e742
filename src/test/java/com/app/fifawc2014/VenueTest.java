package com.app.fifawc2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VenueTest {

	private void assertDetails(CustomZoomAnimation main, String name, String city, String seats, double latitude, double longitude) {
		assertEquals(name, App.header(main));
		assertEquals("City: " + city, App.text(main.findViewById(R.id.city_name)));
		String html = shadowOf((WebView) main.findViewById(R.id.web_view)).getLastLoadData().data;
		assertTrue(html.contains("<b>" + seats + "</b> "));
		GoogleMap map = ((MapFragment) main.getFragmentManager().findFragmentById(R.id.mapview)).getMap();
		assertEquals(1, map.getMarkers().size());
		MarkerOptions marker = map.getMarkers().get(0);
		assertEquals(city, marker.getTitle());
		assertEquals(latitude, marker.getPosition().latitude, 1e-9);
		assertEquals(longitude, marker.getPosition().longitude, 1e-9);
		assertEquals(latitude, map.getCamera().target.latitude, 1e-9);
		assertEquals(longitude, map.getCamera().target.longitude, 1e-9);
	}

	@Test
	public void venueListAndTheDetailsOfTwoVenuesOneAfterTheOther() throws Exception {
		ActivityController<CustomZoomAnimation> controller = App.launch();
		CustomZoomAnimation main = controller.get();
		File cached = new File(Environment.getExternalStorageDirectory(), "WorldCup/12.png");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(java.nio.file.Files.readAllBytes(new File("src/main/assets/Images/Flags/BRA.png").toPath()));
		}
		App.click(main.findViewById(R.id.btn_venue));
		View screen = main.findViewById(R.id.fragment_container);
		assertEquals("Venue List", App.text(main.findViewById(R.id.title_venue)));
		assertEquals(12, App.rows(screen, R.id.venue_list));
		assertEquals("Estadio do Maracana", App.text(App.row(screen, R.id.venue_list, 0).findViewById(R.id.year)));

		App.click(App.row(screen, R.id.venue_list, 0));
		assertDetails(main, "Estadio do Maracana", "Rio de Janeiro", "74,738", -22.9122, -43.2302);
		SpinnerAdapter gallery = ((CustomGallery) main.findViewById(R.id.gallery)).getAdapter();
		assertEquals(5, gallery.getCount());
		assertNull(((BitmapDrawable) ((ImageView) gallery.getView(0, null, null)).getDrawable()).getBitmap());
		assertNotNull(((BitmapDrawable) ((ImageView) gallery.getView(1, null, null)).getDrawable()).getBitmap());

		App.back(main);
		App.click(App.row(screen, R.id.venue_list, 7));
		assertDetails(main, "Arena Amazonia", "Manaus", "40,549", -3.0832, -60.0280);

		main = App.rotate(controller);
		App.back(main);
		assertEquals(12, App.rows(main.findViewById(R.id.fragment_container), R.id.venue_list));
	}
}
