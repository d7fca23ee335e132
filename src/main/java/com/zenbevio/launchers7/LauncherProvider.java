/*
 * Stores desktop items, folders and screens in a SQLite database and serves them through a content
 * provider whose URI path is a table name, optionally followed by a row id. query, delete and
 * update turn an id in the path into an "_id=?" clause ahead of the caller's own selection, and
 * insert returns the new row's URI. On creation it reads the largest ids, so generateNewItemId and
 * generateNewScreenId give values above those present at start, with shortcuts and folders sharing
 * one counter. A new database starts with one screen, two widgets and the game folder.
 */
package com.zenbevio.launchers7;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.zenbevio.launchers7.setting.SettingsStore;

/**
 * The launcher's database: desktop items (favorites), folders and desktop screens
 * (workspaceScreens). URIs are content://com.zenbevio.launchers7.settings/table[/id].
 */
public class LauncherProvider extends ContentProvider {
	public static final String AUTHORITY = "com.zenbevio.launchers7.settings";
	public static final String TABLE_FAVORITES = "favorites";
	public static final String TABLE_FOLDERS = "folders";
	public static final String TABLE_SCREENS = "workspaceScreens";

	/**
	 * Set in onCreate; every read and write goes through it.
	 */
	private DatabaseHelper helper;
	/**
	 * Largest id of the favorites and folders tables together, so both tables draw from one
	 * sequence.
	 */
	private long maxItemId;
	private long maxScreenId;

	public static Uri uri(String table) {
		return Uri.parse("content://" + AUTHORITY + "/" + table);
	}

	@Override
	public boolean onCreate() {
		helper = new DatabaseHelper(getContext());
		// Opening the database here runs DatabaseHelper.onCreate on a fresh install, so the
		// default rows count: item max 3 gives a first new item id of 4, and screen max 1 gives a
		// next screen id of 2.
		maxItemId = Math.max(maxId(TABLE_FAVORITES), maxId(TABLE_FOLDERS));
		maxScreenId = maxId(TABLE_SCREENS);
		// Lets the model reach this instance through AppStateHolder.getLauncherProvider.
		AppStateHolder.setLauncherProvider(this);
		return true;
	}

	private long maxId(String table) {
		Cursor c = helper.getWritableDatabase().rawQuery("SELECT MAX(_id) FROM " + table, null);
		try {
			return c.moveToFirst() ? c.getLong(0) : 0;
		} finally {
			c.close();
		}
	}

	/**
	 * Synchronized, so callers on different threads never get the same id; pre-increment hands out
	 * max plus 1.
	 */
	public synchronized long generateNewItemId() {
		return ++maxItemId;
	}

	public synchronized long generateNewScreenId() {
		return ++maxScreenId;
	}

	/** A game by the category the app declares. */
	public boolean isGamePackage(String pkg) {
		try {
			// A package that is no longer installed counts as not a game.
			ApplicationInfo info = getContext().getPackageManager().getApplicationInfo(pkg, 0);
			return info.category == ApplicationInfo.CATEGORY_GAME;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static String table(Uri uri) {
		// The first path segment is the table name, passed straight to SQLite.
		return uri.getPathSegments().get(0);
	}

	/** A URI with an id selects that row, its id a parameter before selectionArgs. */
	private static String where(Uri uri, String selection) {
		if (uri.getPathSegments().size() < 2) {
			return selection;
		}
		// For example, .../favorites/12 with selection "container=?" gives "_id=? AND
		// (container=?)".
		return selection == null ? "_id=?" : "_id=? AND (" + selection + ")";
	}

	private static String[] args(Uri uri, String[] selectionArgs) {
		if (uri.getPathSegments().size() < 2) {
			return selectionArgs;
		}
		// The row id goes first, matching where's clause: .../favorites/12 with args ["-100"]
		// gives ["12", "-100"].
		String[] args = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
		args[0] = uri.getLastPathSegment();
		if (selectionArgs != null) {
			System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
		}
		return args;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return helper.getReadableDatabase().query(table(uri), projection, where(uri, selection), args(uri, selectionArgs), null, null,
				sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert(table(uri), null, values);
		// SQLite returns -1 when the insert fails, which becomes null here.
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete(table(uri), where(uri, selection), args(uri, selectionArgs));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
	}

	/**
	 * The plain default desktop: one screen with the built-in (8080) and the extra (8082) widget,
	 * and the game folder.
	 */
	private static final class DatabaseHelper extends SQLiteOpenHelper {
		private final Context context;

		DatabaseHelper(Context context) {
			// onCreate runs only when launcher.db does not exist yet, and onUpgrade does nothing.
			super(context, "launcher.db", null, 1);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT, container INTEGER,"
					+ " screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER, spanY INTEGER, itemType INTEGER,"
					+ " customType INTEGER)");
			db.execSQL("CREATE TABLE folders (_id INTEGER PRIMARY KEY, title TEXT, container INTEGER, screen INTEGER,"
					+ " cellX INTEGER, cellY INTEGER)");
			db.execSQL("CREATE TABLE workspaceScreens (_id INTEGER PRIMARY KEY, screenRank INTEGER)");
			ContentValues values = new ContentValues();
			// Screen id 1 at rank 0; the widgets and the folder below are placed on screen 1.
			values.put("_id", 1);
			values.put("screenRank", 0);
			db.insert(TABLE_SCREENS, null, values);
			// Widget rows get ids 1 and 2 at rows 0 and 1, with spans looked up by widget type.
			addWidget(db, 1, 8080, 0);
			addWidget(db, 2, 8082, 1);
			values = new ContentValues();
			values.put("_id", 3);
			values.put("title", context.getString(R.string.game_folder));
			values.put("container", -100);
			values.put("screen", 1);
			values.put("cellX", 0);
			values.put("cellY", 2);
			// The folder's row id becomes the stored game folder id that prepareGameFolder looks
			// for.
			SettingsStore.AppSettings.setGameFolderId(context, db.insert(TABLE_FOLDERS, null, values));
		}

		private static void addWidget(SQLiteDatabase db, long id, int type, int cellY) {
			ContentValues values = new ContentValues();
			values.put("_id", id);
			values.put("container", -100);
			values.put("screen", 1);
			values.put("cellX", 0);
			values.put("cellY", cellY);
			values.put("spanX", WidgetSpans.getSpanForWidgetType(type).x);
			values.put("spanY", WidgetSpans.getSpanForWidgetType(type).y);
			// Item type 5 with the widget type in customType marks the row as a widget.
			values.put("itemType", 5);
			values.put("customType", type);
			db.insert(TABLE_FAVORITES, null, values);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
