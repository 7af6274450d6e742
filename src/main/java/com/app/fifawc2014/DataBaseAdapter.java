/*
 * Wraps the SQLite file wc_db.sqlite and answers the app's read queries about past tournaments,
 * teams, squads, venues, group points and matches. It also offers one write, which overwrites a
 * match row. A caller builds the adapter, calls open() to load sqliteDB, runs its queries and then
 * calls close(); every query method reads sqliteDB, so none works before open(). Each query
 * returns a Cursor that the caller reads and closes. The nested helper creates no tables, so every
 * table named here must already be in the file.
 */
package com.app.fifawc2014;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DataBaseAdapter{
	
	/**
	 * Null until open() runs, then shared by every query and update method.
	 */
	private SQLiteDatabase sqliteDB;
	private static final String DATABASE_NAME = "wc_db.sqlite";
	DataBaseHelper dbHelper;
	Context context;
	public DataBaseAdapter(Context context) {
		this.context = context;
		// Version 1 with no cursor factory; the helper is built here, but the file is opened only
		// by getWritableDatabase() in open().
		dbHelper = new DataBaseHelper(context,DATABASE_NAME,null, 1);
	}
	public class DataBaseHelper extends SQLiteOpenHelper{

		public DataBaseHelper(Context context, String name, CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		/**
		 * Left empty, so a freshly created database gets no tables and the queries below only find
		 * data the file already holds.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		/**
		 * Runs only when the version passed to the helper is higher than the file's; it delegates
		 * to onCreate, which changes nothing.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			onCreate(db);
		}
	}
	/**
	 * Must precede every query. It returns this so a caller can chain new
	 * DataBaseAdapter(ctx).open(), and it throws SQLException when the file can't be opened for
	 * writing.
	 */
	public DataBaseAdapter open() throws SQLException {
		sqliteDB = dbHelper.getWritableDatabase();
		return this;
	}
	/**
	 * Closes the helper's database; sqliteDB keeps its reference, so queries fail until open() is
	 * called again.
	 */
	public void close() {
		dbHelper.close();
	}
	/**
	 * Year is matched as text through a bound argument; a year absent from History gives an empty
	 * cursor, not null.
	 */
	public Cursor getAllHistoryInformation(String year) {
		Cursor cursor = sqliteDB.query("History", new String[] {"Year","HostCountry","Champion","RunnersUp","Third","Fourth","GoldenBall","GoldenBoot","GoldenGlove"}, "Year = ?", new String[] {year}, null,null, null);
		return cursor;
	}

	public Cursor getAllTeamInformation() {
		Cursor cursor = sqliteDB.query("Teams", new String[] {"TeamName","Mnemonic","Section","NoofWCTitle","NOofAppearence","FIFARankingPosition"}, null, null, null,null, null);
		return cursor;
	}

	public Cursor getAllTeamSquadInformation(String team_name) {
		Cursor cursor = sqliteDB.query("TeamSquad", new String[] {"Name","Position","TeamName","PhotoName"},"TeamName = ?", new String[] {team_name}, null,null, null);
		return cursor;
	}
	/**
	 * One row per squad member with no DISTINCT, so a photo name shared by two rows appears twice.
	 */
	public Cursor getAllPhotoName() {
		Cursor cursor = sqliteDB.query("TeamSquad", new String[] {"PhotoName"}, null, null, null, null, null);
		return cursor;
	}

	public Cursor getAllVenueInformation(String venue) {
		// Filters on VenueName but doesn't return it; the caller already holds the name it passed.
		Cursor cursor = sqliteDB.query("Venue", new String[] {"ID", "Location","Images","Description","Lattitude","Longitude"}, "VenueName = ?", new String[] {venue}, null, null, null);
		return cursor;
	}

	public Cursor getAllPointsInformation() {
		Cursor cursor = sqliteDB.query("Points", new String[] {"TeamName","Section","MatchPlayed","Win","Draw","Lose","GoalFor","GoalAgainst","Points"}, null, null, null, null, null);
		return cursor;
	}

	public Cursor getTeamNameByGroup(String group_name) {
		Cursor cursor = sqliteDB.query("Teams", new String[] {"TeamName"}, "Section = ?", new String[] {group_name}, null,null, null);
		return cursor;
	}

	public Cursor getAllGroups() {
		// distinct=true makes each Section appear once, e.g. eight teams in two sections give two
		// rows; with no ORDER BY the row order is whatever SQLite returns.
		Cursor cursor = sqliteDB.query(true,"Teams", new String[]{"Section"}, null, null, null, null, null, null);
		return cursor;
	}

	/**
	 * The same figures as getAllTeamInformation but limited to the exact team name given.
	 */
	public Cursor getTeamSepc(String team_name) {
		Cursor cursor = sqliteDB.query("Teams", new String[] {"Mnemonic","NoofWCTitle","NOofAppearence","FIFARankingPosition"}, "TeamName = ?", new String[] {team_name}, null, null, null);
		return cursor;
	}
	
	public Cursor getAllHistoryYear() {
		Cursor cursor = sqliteDB.query("History",new String[]{"Year"}, null, null, null, null, null);
		return cursor;
	}
	
	public Cursor getAllVenueNames() {
		Cursor cursor = sqliteDB.query("Venue",new String[]{"VenueName"}, null, null, null, null, null);
		return cursor;
	}
	
	public Cursor getAllVenueID() {
		Cursor cursor = sqliteDB.query("Venue",new String[]{"ID"}, null, null, null, null, null);
		return cursor;
	}

	/**
	 * Every match with all result and statistic columns but without RoundMatchNo.
	 */
	public Cursor getAllFixtureInformation() {
		Cursor cursor = sqliteDB.query("Matches", new String[] {"MatchNo","RoundNo","Date","Time","Venue","Team1","Team2","HasResult","Winner","Loser", "IsExtraTime","ScoreT1","ScoreT2","ScorerT1","ScorerT2","TotalShotsT1","TotalShotsT2","SOTT1","SOTT2","FoulsT1","FoulsT2","PossesionT1","PossesionT2","CornersT1","CornersT2","SavesT1","SavesT2","OffsidesT1","OffsidesT2","YellowT1","YellowT2","RedT1","RedT2","IsPenalty","PenaltyT1","PenaltyT2","PenaltyShooterT1","PenaltyShooterT2"}, null, null,null, null,null);
		return cursor;
	}
	public Cursor getFlagName() {
		Cursor cursor = sqliteDB.query("Teams", new String[] {"Mnemonic","TeamName"}, null, null, null, null, null);
		return cursor;
	}
	/**
	 * Finds a team by substring in either slot: "Ger" matches a Team1 of "Germany". A match whose
	 * Team1 and Team2 both contain the text comes back from both halves of the UNION ALL, and the
	 * outer DISTINCT collapses those two identical rows into one.
	 */
	public Cursor getSpecificFixtureInformation(String team_name) {
		String query = "SELECT DISTINCT * FROM " + "(SELECT MatchNo, RoundNo, Date, Time, Venue, Team1, Team2, HasResult, Winner, Loser, IsExtraTime, ScoreT1, ScoreT2, ScorerT1, ScorerT2, TotalShotsT1, TotalShotsT2, SOTT1, SOTT2, FoulsT1, FoulsT2, PossesionT1, PossesionT2, CornersT1, CornersT2, SavesT1, SavesT2, OffsidesT1, OffsidesT2, YellowT1, YellowT2, RedT1, RedT2, IsPenalty, PenaltyT1, PenaltyT2, PenaltyShooterT1, PenaltyShooterT2 FROM Matches WHERE Team1 LIKE ?"+ " UNION ALL SELECT MatchNo, RoundNo, Date, Time, Venue, Team1, Team2, HasResult, Winner, Loser, IsExtraTime, ScoreT1, ScoreT2, ScorerT1, ScorerT2, TotalShotsT1, TotalShotsT2, SOTT1, SOTT2, FoulsT1, FoulsT2, PossesionT1, PossesionT2, CornersT1, CornersT2, SavesT1, SavesT2, OffsidesT1, OffsidesT2, YellowT1, YellowT2, RedT1, RedT2, IsPenalty, PenaltyT1, PenaltyT2, PenaltyShooterT1, PenaltyShooterT2 FROM Matches WHERE Team2 LIKE ?" + ")";
		// Both placeholders get the same pattern, and a '%' or '_' inside team_name also acts as a
		// wildcard.
		Cursor c = sqliteDB.rawQuery(query, new String[] {"%"+team_name+"%", "%"+team_name+"%"});
		return c;
	}
	public Cursor getSpecificFixtureByRound(String round) {
		Cursor cursor = sqliteDB.query("Matches", new String[] {"MatchNo","RoundNo","Date","Time","Venue","Team1","Team2","HasResult","Winner","Loser", "IsExtraTime","ScoreT1","ScoreT2","ScorerT1","ScorerT2","TotalShotsT1","TotalShotsT2","SOTT1","SOTT2","FoulsT1","FoulsT2","PossesionT1","PossesionT2","CornersT1","CornersT2","SavesT1","SavesT2","OffsidesT1","OffsidesT2","YellowT1","YellowT2","RedT1","RedT2","IsPenalty","PenaltyT1","PenaltyT2","PenaltyShooterT1","PenaltyShooterT2"}, "RoundNo = ?", new String[] {round}, null,null, null);
		return cursor;
	}
	/**
	 * Needs at least four entries: fewer throw IndexOutOfBoundsException at the get calls, and
	 * entries past the fourth are ignored. Each row is tested once against the OR terms, so a
	 * match between two listed teams still appears once.
	 */
	public Cursor getSpecificFixtureByGroup(ArrayList<String> team_array) {
		// group stage matches (MatchNo < 49) involving any of the four teams
		String query = "SELECT DISTINCT MatchNo, RoundNo, Date, Time, Venue, Team1, Team2, HasResult, Winner, Loser, IsExtraTime, ScoreT1, ScoreT2, ScorerT1, ScorerT2, TotalShotsT1, TotalShotsT2, SOTT1, SOTT2, FoulsT1, FoulsT2, PossesionT1, PossesionT2, CornersT1, CornersT2, SavesT1, SavesT2, OffsidesT1, OffsidesT2, YellowT1, YellowT2, RedT1, RedT2, IsPenalty, PenaltyT1, PenaltyT2, PenaltyShooterT1, PenaltyShooterT2 FROM Matches WHERE MatchNo < 49 AND (Team1 = ? OR Team2 = ? OR Team1 = ? OR Team2 = ?" +
				" OR Team1 = ? OR Team2 = ? OR Team1 = ? OR Team2 = ?);";
			// Each team fills both its Team1 and its Team2 placeholder, in list order.
			Cursor c = sqliteDB.rawQuery(query, new String[] {
					team_array.get(0), team_array.get(0), team_array.get(1), team_array.get(1),
					team_array.get(2), team_array.get(2), team_array.get(3), team_array.get(3)});
			return c;
		}
	/**
	 * The only match query that also returns RoundMatchNo, which updateMatchInformation writes
	 * back.
	 */
	public Cursor getMatchInformationByMatchNo(String match_no) {
		Cursor cursor = sqliteDB.query("Matches", new String[] {"MatchNo","RoundNo","RoundMatchNo","Date","Time","Venue","Team1","Team2","HasResult","Winner","Loser", "IsExtraTime","ScoreT1","ScoreT2","ScorerT1","ScorerT2","TotalShotsT1","TotalShotsT2","SOTT1","SOTT2","FoulsT1","FoulsT2","PossesionT1","PossesionT2","CornersT1","CornersT2","SavesT1","SavesT2","OffsidesT1","OffsidesT2","YellowT1","YellowT2","RedT1","RedT2","IsPenalty","PenaltyT1","PenaltyT2","PenaltyShooterT1","PenaltyShooterT2"}, "MatchNo = ?", new String[] {match_no}, null,null, null);
		return cursor;
	}
	/**
	 * Overwrites every column of the row whose MatchNo equals match_number, MatchNo included, so a
	 * different entry.MatchNo renumbers the row. It returns the number of rows changed, 0 when no
	 * row has that number.
	 */
	public long updateMatchInformation(MatchesEntry entry, String match_number) {
		ContentValues values = new ContentValues();
		values.put("MatchNo", entry.MatchNo);
		values.put("RoundNo", entry.RoundNo);
		values.put("RoundMatchNo", entry.RoundMatchNo);
		values.put("Date", entry.Date);
		values.put("Time", entry.Time);
		values.put("Venue", entry.Venue);
		values.put("Team1", entry.Team1);
		values.put("Team2", entry.Team2);
		values.put("HasResult", entry.HasResult);
		values.put("Winner", entry.Winner);
		values.put("Loser", entry.Loser);
		values.put("IsExtraTime", entry.IsExtraTime);
		values.put("ScoreT1", entry.ScoreT1);
		values.put("ScoreT2", entry.ScoreT2);
		values.put("ScorerT1", entry.ScorerT1);
		values.put("ScorerT2", entry.ScorerT2);
		values.put("TotalShotsT1", entry.TotalShotsT1);
		values.put("TotalShotsT2", entry.TotalShotsT2);
		values.put("SOTT1", entry.SOTT1);
		values.put("SOTT2", entry.SOTT2);
		values.put("FoulsT1", entry.FoulsT1);
		values.put("FoulsT2", entry.FoulsT2);
		values.put("PossesionT1", entry.PossesionT1);
		values.put("PossesionT2", entry.PossesionT2);
		values.put("CornersT1", entry.CornersT1);
		values.put("CornersT2", entry.CornersT2);
		values.put("SavesT1", entry.SavesT1);
		values.put("SavesT2", entry.SavesT2);
		values.put("OffsidesT1", entry.OffsidesT1);
		values.put("OffsidesT2", entry.OffsidesT2);
		values.put("YellowT1", entry.YellowT1);
		values.put("YellowT2", entry.YellowT2);
		values.put("RedT1", entry.RedT1);
		values.put("RedT2", entry.RedT2);
		values.put("IsPenalty", entry.IsPenalty);
		values.put("PenaltyT1", entry.PenaltyT1);
		values.put("PenaltyT2", entry.PenaltyT2);
		values.put("PenaltyShooterT1", entry.PenaltyShooterT1);
		values.put("PenaltyShooterT2", entry.PenaltyShooterT2);
		return sqliteDB.update("Matches", values, "MatchNo = ?", new String[] {match_number});
	}
}
