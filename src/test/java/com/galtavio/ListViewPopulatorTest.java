/*
 * Tests that ListViewPopulator fills a ListView from a small SQLite table, run on the JVM through
 * Robolectric. A shared helper builds the table with two rows, apple and pear, whose price, qty,
 * label and icon give each assertion known values. Each test configures a populator with mappings
 * from view ids to columns, and sometimes a Calculation, then calls populate, which sets an
 * adapter on the shared ListView. Rows are then built through that adapter and their child views
 * are read back.
 */
package com.galtavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListViewPopulatorTest {

	private static final int LAYOUT = android.R.layout.activity_list_item;
	private static final int TEXT = android.R.id.text1;
	private static final int ICON = android.R.id.icon;
	// not in LAYOUT
	private static final int ABSENT = android.R.id.text2;
	// holds a CheckedTextView, a TextView subclass, as TEXT
	private static final int CHECKED_LAYOUT = android.R.layout.simple_list_item_checked;

	private final Context context = RuntimeEnvironment.getApplication();
	private final ListView listView = new ListView(context);

	/**
	 * onCreate runs when the database is first opened and seeds it; onUpgrade stays empty because
	 * the version is fixed at 1.
	 */
	private final SQLiteOpenHelper helper = new SQLiteOpenHelper(context, "items.db", null, 1) {
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE item (name TEXT, price REAL, qty INTEGER, label INTEGER, icon INTEGER)");
			// label and icon hold platform resource ids passed as bind arguments, so tests can
			// expect either the raw number or the resource it points to.
			db.execSQL("INSERT INTO item VALUES ('apple', 2.25, 3, ?, ?)", new Object[]{android.R.string.ok, android.R.drawable.star_on});
			db.execSQL("INSERT INTO item VALUES ('pear', 0.5, 4, ?, ?)", new Object[]{android.R.string.cancel, android.R.drawable.star_off});
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	};

	/**
	 * Every test that uses this helper gets the same row layout, which has TEXT and ICON but not
	 * ABSENT.
	 */
	private ListViewPopulator populator(String table) {
		ListViewPopulator populator = new ListViewPopulator(context, helper, table, listView);
		populator.setListViewEntryLayoutID(LAYOUT);
		return populator;
	}

	/**
	 * Passing no view to reuse makes the adapter build a fresh row, so tests can read child views
	 * without laying out the ListView.
	 */
	private View row(int position) {
		return listView.getAdapter().getView(position, null, listView);
	}

	private TextView text(int position) {
		return row(position).findViewById(TEXT);
	}

	private static Element column(String name) {
		return new Element(Element.TYPE.DB_COLUMN, name);
	}

	private static Element number(Object value) {
		return new Element(Element.TYPE.NUMBER, value);
	}

	@Test
	public void textRows() {
		ListViewPopulator populator = populator("item");
		populator.setMapping(TEXT, "name");
		populator.populate();

		assertEquals(2, listView.getAdapter().getCount());
		assertEquals("apple", text(0).getText().toString());
		assertEquals("pear", text(1).getText().toString());

		// Repopulating with a layout whose TEXT is a CheckedTextView must still write text, since
		// that class extends TextView.
		populator.setListViewEntryLayoutID(CHECKED_LAYOUT);
		populator.populate();
		assertEquals("pear", text(1).getText().toString());
	}

	@Test
	public void filteredRowsWithListViewSetLater() {
		ListViewPopulator populator = new ListViewPopulator(context, helper, "item");
		populator.setListViewEntryLayoutID(LAYOUT);
		populator.setMapping(TEXT, "name");
		populator.setListView(listView);
		// Only apple passes, because 2.25 > 1 and 0.5 is not.
		populator.populate("price > ?", new String[]{"1"});

		assertEquals(1, listView.getAdapter().getCount());
		assertEquals("apple", text(0).getText().toString());
	}

	@Test
	public void storedStringResource() {
		ListViewPopulator populator = populator("item");
		// The stored id is resolved to its string, so pear, row 1, shows the text of
		// android.R.string.cancel.
		populator.setMapping(TEXT, "label", ListViewPopulator.DATA_TYPE_RES_ID_TEXT);
		populator.populate();

		assertEquals(context.getString(android.R.string.cancel), text(1).getText().toString());
	}

	@Test
	public void storedDrawable() {
		ListViewPopulator populator = populator("item");
		populator.setMapping(ICON, "icon", ListViewPopulator.DATA_TYPE_RES_ID_DRAWABLE);
		populator.populate();

		ImageView icon = row(1).findViewById(ICON);
		// The Robolectric shadow reports the resource the drawable was loaded from, here pear's
		// star_off.
		assertEquals(android.R.drawable.star_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void calculationPerRow() {
		ListViewPopulator populator = populator("item");
		populator.setMapping(ABSENT, "price");
		populator.setMapping(ABSENT, "qty");
		// The operand columns are mapped first, to an id the layout lacks. Apple gives 2.25 × 3 =
		// 6.75 and pear gives 0.5 × 4 = 2.0.
		populator.setCalculation(new Calculation(column("price"), Calculation.OPERAND.MULTIPLY, column("qty")), TEXT);
		populator.populate();

		assertEquals("6.75", text(0).getText().toString());
		assertEquals("2.0", text(1).getText().toString());
	}

	@Test
	public void plainAdapterWritesEveryValueAsText() {
		Config config = new Config();
		config.addConfig(ICON, "name");
		config.addConfig(TEXT, "label", ListViewPopulator.DATA_TYPE_RES_ID_TEXT);
		// Used directly, SQLitePluginAdapter is expected to show the label id as its number,
		// without resolving it.
		listView.setAdapter(new SQLitePluginAdapter(context, LAYOUT, new ModuleDatabase(helper, "item").getDataFromTable(config.getColumns()), config));

		assertEquals(2, listView.getAdapter().getCount());
		assertEquals(String.valueOf(android.R.string.ok), text(0).getText().toString());

		// ICON is not in CHECKED_LAYOUT
		listView.setAdapter(new SQLitePluginAdapter(context, CHECKED_LAYOUT, new ModuleDatabase(helper, "item").getDataFromTable(config.getColumns()), config));
		// The adapter is expected to handle a layout with no ICON view and still fill TEXT.
		assertEquals(String.valueOf(android.R.string.cancel), text(1).getText().toString());
	}

	@Test
	public void missingTableShowsNoRows() {
		// A table that does not exist yields an empty result, not an exception.
		assertEquals(0, new ModuleDatabase(helper, "nothing").getDataFromTable(new String[]{"name"}).size());

		ListViewPopulator populator = populator("nothing");
		populator.setMapping(TEXT, "name");
		populator.populate();
		assertEquals(0, listView.getAdapter().getCount());
	}

	@Test
	public void eachOperandOnOneRow() {
		ListViewPopulator populator = populator("item");
		populator.setMapping(ABSENT, "price");
		// Each pair names an operand and the text expected on row 0, where price is 2.25 and the
		// right side is 2. For example, CONCAT joins 2.25 and 2 into 2.252, and POWER gives 2.25²
		// = 5.0625.
		String[][] expected = {
				{"ADD", "4.25"}, {"SUBTRACT", "0.25"}, {"MULTIPLY", "4.5"}, {"DIVIDE", "1.125"}, {"CONCAT", "2.252"},
				{"ROOT", "1.5"}, {"POWER", "5.0625"}, {"MOD", "0.25"}, {"ROUND", "2"}};
		for (String[] operand : expected) {
			populator.setCalculation(new Calculation(column("price"), Calculation.OPERAND.valueOf(operand[0]), number(2)), TEXT);
			populator.populate();
			// The operand name is the failure message, so a failing case says which operand broke.
			assertEquals(operand[0], operand[1], text(0).getText().toString());
		}
	}

	@Test
	public void nestedCalculationAndDivisionByZero() {
		ListViewPopulator populator = populator("item");
		populator.setMapping(ABSENT, "price");
		populator.setMapping(ABSENT, "qty");
		Calculation product = new Calculation(column("price"), Calculation.OPERAND.MULTIPLY, column("qty"));
		// The nested product is 2.25 × 3 = 6.75, so apple shows 10 − 6.75 = 3.25.
		populator.setCalculation(new Calculation(number(10), Calculation.OPERAND.SUBTRACT, new Element(Element.TYPE.CALCULATION, product)), TEXT);
		populator.populate();
		assertEquals("3.25", text(0).getText().toString());

		populator.setCalculation(new Calculation(column("qty"), Calculation.OPERAND.DIVIDE, number(0)), TEXT);
		populator.populate();
		// 3 / 0 gives Infinity, as Java double division does, rather than throwing.
		assertEquals("Infinity", text(0).getText().toString());
	}

	@Test
	public void mappingsTheLayoutCannotTakeAreSkipped() {
		ListViewPopulator populator = populator("item");
		populator.setMapping(ABSENT, "qty");
		populator.setMapping(ICON, "name");
		populator.setMapping(TEXT, "name");
		populator.populate();

		ImageView icon = row(0).findViewById(ICON);
		// ICON is an ImageView, so the text column mapped to it leaves it without a drawable.
		assertNull(icon.getDrawable());
		assertEquals("apple", text(0).getText().toString());
	}
}
