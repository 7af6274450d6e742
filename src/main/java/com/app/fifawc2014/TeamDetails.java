/*
 * Shows one team's page: a flag, a summary line and a squad list, all read from the local database
 * for the name passed to setString before the fragment is shown. onViewCreated reads the team row
 * and the squad rows into whole_array. It then starts a DownloadImageTask for each player photo
 * missing from external storage and hands whole_array to ListAdapter. Each finished download
 * writes its PNG through saveToSD and calls notifyDataSetChanged, so the list redraws and getView
 * picks up the new file from disk. The context field set in onAttach is needed by the database
 * adapter and the list adapter's inflater.
 */
package com.app.fifawc2014;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class TeamDetails extends Fragment  {

	/**
	 * Root view from onCreateView; onViewCreated and onDestroyView both work on it.
	 */
	View mRootTeamDetails;
	DataBaseAdapter dbAdapter;
	/**
	 * Squad rows shared by onViewCreated, the download loop and ListAdapter, which reads them on
	 * every getView call.
	 */
	ArrayList<TeamSquadEntry>whole_array=new ArrayList<TeamSquadEntry>();
	ListView team_details_list;
	Context context;
	ListAdapter adapter;
	/**
	 * Set by setString before the fragment is shown; whatever it holds, null included, is passed
	 * to the database queries as it is.
	 */
	String team_name;
	/**
	 * Holds the last Mnemonic read for the team; the same value names the flag asset and the
	 * remote folder of the player photos.
	 */
	String mnemonic_string;
	public static String fileName=Environment.getExternalStorageDirectory()+"/WorldCup/";
	
	
	/**
	 * Must be called before the view is created, because onViewCreated queries by this name.
	 */
	public void setString(String name)
	{
		team_name=name;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		mRootTeamDetails=inflater.inflate(R.layout.team_details, null);
		return mRootTeamDetails;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		// On a restored view nothing below runs, so the list gets no adapter and the header is not
		// set here.
		if(savedInstanceState==null)
		{
			BaseActivity.headerTxt.setText(team_name);
			team_details_list=(ListView)mRootTeamDetails.findViewById(R.id.team_details_list);
			team_details_list.setDividerHeight(0);
			team_details_list.setDivider(null);
			
			dbAdapter=new DataBaseAdapter(context);
			dbAdapter.open();
			String no_wc_title=null,no_appearence=null,fifa_rank=null,flag_image=null;
			whole_array.clear();
			// If the cursor holds several rows, the loop keeps the values of the last one; with no
			// rows all four stay null and the summary text shows the word null.
			Cursor all_mnemonic=dbAdapter.getTeamSepc(team_name);
			while(all_mnemonic.moveToNext())
			{
				no_wc_title=all_mnemonic.getString(all_mnemonic.getColumnIndex("NoofWCTitle"));
				no_appearence=all_mnemonic.getString(all_mnemonic.getColumnIndex("NOofAppearence"));
				fifa_rank=all_mnemonic.getString(all_mnemonic.getColumnIndex("FIFARankingPosition"));
				flag_image=all_mnemonic.getString(all_mnemonic.getColumnIndex("Mnemonic"));
				mnemonic_string=flag_image;
			}
			all_mnemonic.close();
			
			ImageView counrty_image=(ImageView)mRootTeamDetails.findViewById(R.id.counrty_image);
			// The flag is read from assets as Images/Flags/<Mnemonic>.png; getBitmapFromAssets
			// returns null when the asset cannot be opened, which leaves the ImageView empty.
			counrty_image.setImageBitmap(getBitmapFromAssets(flag_image+".png"));
			TextView counrty_name=(TextView)mRootTeamDetails.findViewById(R.id.counrty_name);
			counrty_name.setText(team_name);
			TextView details_text_team=(TextView)mRootTeamDetails.findViewById(R.id.details_text_team);
			details_text_team.setText(no_appearence+" Appearences\n"+no_wc_title+" Titles\n"+fifa_rank+" Ranking Position");
			
			whole_array.clear();
			Cursor all_team_details=dbAdapter.getAllTeamSquadInformation(team_name);
			while(all_team_details.moveToNext())
			{
				TeamSquadEntry team_squad=new TeamSquadEntry();
				team_squad.setName(all_team_details.getString(all_team_details.getColumnIndex("Name")));
				team_squad.setPhotoName(all_team_details.getString(all_team_details.getColumnIndex("PhotoName")));
				team_squad.setPosition(all_team_details.getString(all_team_details.getColumnIndex("Position")));
				team_squad.setTeamName(all_team_details.getString(all_team_details.getColumnIndex("TeamName")));
				whole_array.add(team_squad);
			}
			all_team_details.close();
			// The database is closed only after both cursors are read and closed.
			dbAdapter.close();
			// Download any player photo that is not cached on external storage yet
			for(int i=0;i<whole_array.size();i++)
			{
				// Only the last path segment of PhotoName is used, trimmed; for example
				// "Teams/ABC/p10 " gives "p10" and the file p10.png in the cache folder.
				String temp_image[]=whole_array.get(i).getPhotoName().split("/");
				String imagename=temp_image[temp_image.length-1].trim();
				File check_file=new File(fileName+"/"+imagename+".png");
				// A zero-length file counts as missing, so a photo whose earlier save left an
				// empty file is downloaded again.
				if(!check_file.exists()|| check_file.length()==0)
				{
					// One task is started per missing photo; the remote path is built from the
					// team's Mnemonic folder and the same image name.
					new DownloadImageTask(check_file).execute("http://www.worldcup-images.example/WorldCup/Images/Teams/"+flag_image+"/"+imagename+".png");
				}
				
			}
			adapter=new ListAdapter(context,flag_image);
			team_details_list.setAdapter(adapter);
		}
	}


/**
 * Writes the bitmap as PNG at full quality to the given file, and try-with-resources closes the
 * stream. Any failure, a null bitmap included, is printed and swallowed. If the stream opened, the
 * file exists even when compress fails, so a failed write can leave a zero-length file, which the
 * length checks treat as not cached.
 */
public void saveToSD(Bitmap outputImage,File imagefile)
{
	try (FileOutputStream out = new FileOutputStream(imagefile)) {
		outputImage.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.flush();

	} catch (Exception e) {
		e.printStackTrace();
	}
}
	/**
	 * Fetches one image off the main thread and saves it to the file given to the constructor.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> 
	{
		File file_path;
		public DownloadImageTask(File file_path_string) 
			{
				file_path=file_path_string;
			}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			// Only the first URL is used; spaces are encoded as %20 before opening, and any
			// network or decode failure leaves image null.
			String urldisplay = urls[0];
			Log.v("Tag", "Url: "+urldisplay);
			Bitmap image = null;
			try {
				InputStream in = new URL(urldisplay.replaceAll(" ", "%20")).openStream();
				 image = BitmapFactory.decodeStream(in);
				 in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return image;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// Runs on the main thread after doInBackground, so the file write happens there; the
			// redraw follows the save so getView finds the new file.
			saveToSD(result,file_path);
			adapter.notifyDataSetChanged();
		}
	}

	
	/**
	 * Draws each squad row from whole_array, loading a photo from the external cache only when
	 * that file exists and is not empty; rows without one keep the layout's default image.
	 */
	private class ListAdapter extends BaseAdapter 
	{
		LayoutInflater inflater;

		public ListAdapter(Context context,String folder_nm) 
		{
			inflater = LayoutInflater.from(context);
		}


		@Override
		public int getCount() 
		{
			return whole_array.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return position;
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			// A new row view is inflated on each call, so each redraw after a download checks the
			// cache again for this row.
			View v=inflater.inflate(R.layout.team_details_player, null);
			
			final ImageView player_image=(ImageView)v.findViewById(R.id.player_image);
			
			String temp_image[]=whole_array.get(position).getPhotoName().split("/");
			String imagename=temp_image[temp_image.length-1].trim();
			File check_file=new File(fileName+"/"+imagename+".png");                      
			if(check_file.exists() && check_file.length()!=0)
			{
				Bitmap bmp=BitmapFactory.decodeFile(fileName+"/"+imagename+".png");
				player_image.setImageBitmap(bmp);         
			}			
			
			TextView textView=(TextView)v.findViewById(R.id.player_details);
			textView.setText(whole_array.get(position).getName()+"\n"+whole_array.get(position).getPosition());
			// The last row hides its divider image.
			if(position==whole_array.size()-1)
			{
				ImageView divider=(ImageView)v.findViewById(R.id.divider_team_details);
				divider.setVisibility(View.INVISIBLE);
			}
			return v;
		}

	}
	@Override
	public void onResume() 
	{
		super.onResume();
		// onResume runs after onViewCreated, so this text replaces the team name set there
		// whenever the fragment resumes.
		BaseActivity.headerTxt.setText("Team Details");
	}

	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		// Stored for the database adapter and the list adapter's inflater in onViewCreated, which
		// runs after attach.
		context=activity;
	}

	@Override
	public void onDestroyView() 
	{
		// Detaches the root view from its parent, then removes this fragment in a transaction that
		// may commit after state is saved.
		super.onDestroyView();
		if (mRootTeamDetails != null) 
		{
		    ViewGroup parentViewGroup = (ViewGroup) mRootTeamDetails.getParent();
		    if (parentViewGroup != null) 
		    {
		        parentViewGroup.removeView(mRootTeamDetails);
		    }
		}
		BaseActivity.frgmntMng.beginTransaction().remove(this).commitAllowingStateLoss();
	}

	
	/**
	 * Reads a PNG from assets under Images/Flags/; the parameter hides the static fileName field.
	 * Needs an attached activity for getActivity, and returns null on IOException.
	 */
	public Bitmap getBitmapFromAssets(String fileName)  
	{  
	          AssetManager assetManager = getActivity().getAssets();  

	          InputStream istr = null;   
	          Bitmap bitmap = null;
	        try 
	          {  
	          istr = assetManager.open("Images/Flags/"+fileName);  
	          bitmap = BitmapFactory.decodeStream(istr);
	          istr.close();
	        } 
	        catch (IOException e) 
	        {  
	           e.printStackTrace();  
	        }   
	                              
	        return bitmap;  
	}
}
