/*
 * Supplies a Gallery with one square, center-cropped image per file path in the list, decoding
 * each file when its cell is asked for; count, item and id all come straight from the list and the
 * position.
 */
package com.app.fifawc2014;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each image file named in the list. A file that is missing leaves its cell empty.
 */
@SuppressWarnings("deprecation")
public class CustomGalleryImageAdapter extends BaseAdapter {

	Context context;
	ArrayList<String> image_array;

	public CustomGalleryImageAdapter(Context context, ArrayList<String> image_array) {
		this.context = context;
		this.image_array = image_array;
	}

	@Override
	public int getCount() {
		return image_array.size();
	}

	@Override
	public Object getItem(int position) {
		return image_array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = new ImageView(context);
		// BitmapFactory.decodeFile returns null for a path it cannot decode, which leaves the cell
		// blank.
		image.setImageBitmap(BitmapFactory.decodeFile(image_array.get(position)));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// 120 dp in pixels: a display density of 2.0 gives a 240 by 240 cell.
		int size = (int) (120 * context.getResources().getDisplayMetrics().density);
		image.setLayoutParams(new Gallery.LayoutParams(size, size));
		return image;
	}
}
