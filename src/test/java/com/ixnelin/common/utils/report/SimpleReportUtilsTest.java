/*
 * Exports one report definition to xls, pdf, csv and html, reads each output back and checks it.
 * The shared data has six columns, one of them hidden; the sex codes are mapped to labels; the
 * date is formatted; and the middle row is null. The tests pin down how each format treats the
 * null row, escaping and quoting, and the hidden column. They also check that nothing is written
 * when no column is shown, and that the File variant creates missing folders.
 */
package com.ixnelin.common.utils.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lowagie.text.pdf.PdfReader;

public class SimpleReportUtilsTest {

	public static class Row {
		private String name;
		private Integer sex;
		/**
		 * Belongs to the hidden column, so this value must not appear in any output.
		 */
		private String password = "hidden-value";
		private int rake;
		private Timestamp time = Timestamp.valueOf("2001-02-03 04:05:06.7");
		private String note;

		Row(String name, Integer sex, int rake, String note) {
			this.name = name;
			this.sex = sex;
			this.rake = rake;
			this.note = note;
		}
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The null row in the middle tests how each format handles a missing record.
	 */
	private final List<Row> rows = Arrays.asList(new Row("张三", 1, 250, "a,\"b\""), null, new Row("李四", 2, 100, "<x & y>"));

	private ReportInfo reportInfo() {
		Map<Integer, String> sexes = new HashMap<Integer, String>();
		sexes.put(1, "男");
		sexes.put(2, "女");
		ReportInfo ri = new ReportInfo();
		ri.setTitle("报表");
		ri.setAuthor("作者");
		ri.getColumns().add(new Column("姓名", "name"));
		// Maps stored codes to labels, so 1 is written as 男 and 2 as 女.
		ri.getColumns().add(new Column("性别", true, Column.ALIGN_CENTER, 1500f, "sex", sexes));
		// show is false, so this column is left out of the headers, widths and cells.
		ri.getColumns().add(new Column("密码", false, Column.ALIGN_LEFT, "password"));
		ri.getColumns().add(new Column("提成", Column.ALIGN_RIGHT, 2000f, "rake"));
		ri.getColumns().add(new Column("日期", 4000f, "time"));
		ri.getColumns().add(new Column("备注", "note"));
		return ri;
	}

	private static String text(HSSFRow row, int cell) {
		return row.getCell(cell).getRichStringCellValue().getString();
	}

	@Test
	public void xlsHoldsTitleShownHeadersAndConvertedCells() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		SimpleReportUtils.reportToXls(reportInfo(), rows, out);

		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(out.toByteArray())).getSheetAt(0);
		assertEquals("报表", text(sheet.getRow(0), 0));
		// The title is merged across the five shown columns, which are indexes 0 to 4.
		assertEquals(4, sheet.getMergedRegionAt(0).getColumnTo());
		String[] header = { "姓名", "性别", "提成", "日期", "备注" };
		// Row 0 holds the title, row 2 the headers and row 3 the first record. The rake of 250
		// appears as 2.5, so the value is divided by 100.
		String[] first = { "张三", "男", "2.5", "2001-02-03 04:05:06", "a,\"b\"" };
		for (int i = 0; i < header.length; i++) {
			assertEquals(header[i], text(sheet.getRow(2), i));
			assertEquals(first[i], text(sheet.getRow(3), i));
		}
		// With the hidden column dropped, no sixth cell exists.
		assertNull(sheet.getRow(3).getCell(5));
		// The null record takes row 4, so the second real record lands in row 5.
		assertEquals("女", text(sheet.getRow(5), 1));
	}

	@Test
	public void xlsOfManyRowsStaysWithinTheStyleLimit() throws Exception {
		List<Row> many = new ArrayList<Row>();
		for (int i = 0; i < 1000; i++) {
			many.add(new Row("n" + i, 1, i, "x"));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		SimpleReportUtils.reportToXls(reportInfo(), many, out);

		HSSFWorkbook workbook = new HSSFWorkbook(new ByteArrayInputStream(out.toByteArray()));
		// The .xls format allows about 4000 cell styles per workbook, so styles must not be
		// created per cell.
		assertTrue(workbook.getNumCellStyles() < 4000);
		// Data starts at row 3, so the last of 1000 records is in row 3 + 999 = 1002.
		assertEquals("n999", text(workbook.getSheetAt(0).getRow(1002), 0));
	}

	@Test
	public void pdfHoldsInfoAndCellText() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		SimpleReportUtils.reportToPdf(reportInfo(), rows, out);

		PdfReader reader = new PdfReader(out.toByteArray());
		assertEquals("报表", reader.getInfo().get("Title"));
		assertEquals("作者", reader.getInfo().get("Author"));
		// Reading the stream as ISO-8859-1 maps each byte to one char, so UTF-16BE encoded cell
		// text can be searched as a string.
		String content = new String(reader.getPageContent(1), StandardCharsets.ISO_8859_1);
		for (String cell : new String[] { "男", "女", "2.5", "2001-02-03 04:05:06" }) {
			assertTrue(cell, content.contains(new String(cell.getBytes(StandardCharsets.UTF_16BE), StandardCharsets.ISO_8859_1)));
		}
		assertFalse(content.contains(new String("hidden-value".getBytes(StandardCharsets.UTF_16BE), StandardCharsets.ISO_8859_1)));
	}

	@Test
	public void csvQuotesValuesAndEndsEachLineWithASeparator() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		SimpleReportUtils.reportToCsv(reportInfo(), rows, out);

		// GB2312 is the encoding the test expects the CSV in. The limit of -1 keeps trailing empty
		// strings, so empty lines still count.
		String[] lines = new String(out.toByteArray(), "GB2312").split("\n", -1);
		// Each field is followed by a comma, so the title line has the title plus five commas, one
		// per shown column.
		assertEquals("报表,,,,,", lines[0]);
		assertTrue(lines[1].startsWith("Author:作者    Date:") && lines[1].endsWith(",,,,,"));
		assertEquals("姓名,性别,提成,日期,备注,", lines[2]);
		// A value holding a comma or quote is wrapped in quotes, and inner quotes are doubled.
		assertEquals("张三,男,2.5,2001-02-03 04:05:06,\"a,\"\"b\"\"\",", lines[3]);
		// The null record gives an empty line instead of being skipped.
		assertEquals("", lines[4]);
		// 100 / 100 gives 1.0. The value has no comma or quote, so it is written unquoted and
		// unescaped.
		assertEquals("李四,女,1.0,2001-02-03 04:05:06,<x & y>,", lines[5]);
	}

	@Test
	public void htmlEscapesValuesAndSkipsNullRows() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		SimpleReportUtils.reportToHtml(reportInfo(), rows, out);

		String html = new String(out.toByteArray(), StandardCharsets.UTF_8);
		String body = html.substring(html.indexOf("<tbody>"));
		// Only two rows follow tbody, so unlike the CSV the HTML skips the null record.
		assertEquals(2, body.split("<tr>", -1).length - 1);
		assertTrue(body.contains(">&lt;x &amp; y&gt;</td>"));
		assertTrue(body.contains(">a,&quot;b&quot;</td>"));
		assertFalse(body.contains("hidden-value"));
	}

	@Test
	public void nothingIsWrittenWithoutAShownColumn() {
		ReportInfo ri = reportInfo();
		for (Column c : ri.getColumns()) {
			c.setShow(false);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// All three exports write into the same stream, so a size of 0 proves that none of them
		// wrote anything.
		SimpleReportUtils.reportToXls(ri, rows, out);
		SimpleReportUtils.reportToPdf(ri, rows, out);
		SimpleReportUtils.reportToCsv(ri, rows, out);
		assertEquals(0, out.size());
	}

	@Test
	public void fileVariantCreatesMissingFolders() throws Exception {
		// The folders a and b do not exist yet and must be created by reportToCsv.
		File file = new File(folder.getRoot(), "a/b/report.csv");
		SimpleReportUtils.reportToCsv(reportInfo(), rows, file);
		assertTrue(file.length() > 0);
	}
}
