/*
 * Renders a list of arbitrary objects as a report in XLS (POI HSSF), PDF (iText), CSV or HTML,
 * laid out by a ReportInfo that supplies a title, an author and an ordered list of Column
 * descriptors. Every format writes a title, an author-and-print-time line, a header of the shown
 * columns, then data rows. Cell values are read by reflection from the object's declared field
 * named by the column's reflect name, passed through fomateField, and optionally replaced through
 * the column's transfer map. Each OutputStream method does the work and logs any exception instead
 * of throwing. Its File overload creates the parent directory, opens a stream, delegates, then
 * flushes and closes.
 */
package com.ixnelin.common.utils.report;

import com.ixnelin.common.utils.DateUtils;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.Region;

/**
 * Holds no state besides constants and the logger, so all methods are static and can be called
 * from any thread.
 */
public class SimpleReportUtils {
	protected static final Log log = LogFactory.getLog(SimpleReportUtils.class);
	/**
	 * Pattern for the print time in every format; a new SimpleDateFormat is built at each use, so
	 * no formatter object is shared between calls.
	 */
	private static String PRINT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Appended after every CSV field, including the last one on a line, and also checked by
	 * checkCsvError when deciding whether a field needs quoting.
	 */
	private static String CSV_SPLIT = ",";
	
	/**
	 * 输出报表至XLS格式
	 * @param reportInfo reportInfo
	 * @param dataList dataList
	 * @param oStream oStream
	 */
	public static void reportToXls(ReportInfo reportInfo,List dataList,OutputStream oStream) {
		// Builds the whole workbook in memory and writes it only at the end, so on failure nothing
		// reaches the stream; the stream is left open for the caller to close.
		try {
			// The title and author merges below span columns 0 to count-1, so at least one shown
			// column is required; otherwise this returns without writing anything.
			if (reportInfo.getShowHeaderCount() == 0) {
				log.error("ReportInfo must surport one can show column!");
				return;
			}
			HSSFWorkbook workbook = new HSSFWorkbook();
			HSSFSheet sheet = workbook.createSheet(reportInfo.getTitle());
			HSSFRow row = sheet.createRow(0);
			// HSSF row heights are in twentieths of a point, so 600 is a 30pt title row; the font
			// height of 550 is 27.5pt.
			row.setHeight((short) 600);
			HSSFCell pCell = row.createCell((short) 0);
			
			HSSFFont font = workbook.createFont();
			font.setColor(HSSFFont.COLOR_NORMAL);
			font.setBoldweight(HSSFFont.BOLDWEIGHT_NORMAL);
			font.setFontHeight((short)550);
			HSSFCellStyle style = workbook.createCellStyle();
			style.setFont(font);
			style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
			pCell.setCellStyle(style);
			
			pCell.setCellValue(reportInfo.getTitle());
			// Merges the title across all shown columns; with six shown columns this spans columns
			// 0 to 5 of row 0.
			sheet.addMergedRegion(new Region(0, (short) 0,0, (short)(reportInfo.getShowHeaderCount() - 1)));
			
			row = sheet.createRow(1);
			row.setHeight((short) 400);
			pCell = row.createCell((short) 0);
			style = workbook.createCellStyle();
			style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
			pCell.setCellStyle(style);
			pCell.setCellType(HSSFCell.CELL_TYPE_STRING);
			pCell.setCellValue("Author:" + reportInfo.getAuthor() + "   Date:" + new SimpleDateFormat(PRINT_DATE_FORMAT).format(new Date()));
			sheet.addMergedRegion(new Region(1, (short) 0,1, (short)(reportInfo.getShowHeaderCount() - 1)));
			
			row = sheet.createRow(2);
			row.setHeight((short)400);
			List<Column> columns = reportInfo.getColumns();
			Column c;
			// Output column index that advances only for shown columns, so hidden columns leave no
			// gap; shown, hidden, shown puts headers in cells 0 and 1.
			int o = 0;
			for (int i=0; i<columns.size(); i++) {
				c = columns.get(i);
				if (c.isShow()) {
					font = workbook.createFont();
					font.setBoldweight(HSSFFont.BOLDWEIGHT_NORMAL);
					font.setFontHeight((short)260);
					style = workbook.createCellStyle();
					style.setFont(font);
					if (c.getAlign() == Column.ALIGN_RIGHT) {
						style.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
			        } else if (c.getAlign() == Column.ALIGN_CENTER) {
			        	style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
			        } else {
			        	style.setAlignment(HSSFCellStyle.ALIGN_LEFT);
			        }
					pCell = row.createCell((short) o);
					pCell.setCellValue(c.getHeaderName());
					pCell.setCellStyle(style);
					o ++;
				}
			}
			
			HSSFCell cell;
			// One data style per column: a workbook holds about 4000 styles at most.
			HSSFCellStyle[] dataStyles = new HSSFCellStyle[columns.size()];
			if (dataList != null) {
				for (int i=0; i<dataList.size(); i++) {
					// Data starts at row 3, under the title, author and header rows; the row is
					// created before the null check, so a null element leaves an empty row.
					row = sheet.createRow(3 + i);
					row.setHeight((short)300);
					Object source = dataList.get(i);
					int p = 0;
					if (source != null) {
						Class sourceClass = source.getClass();
						// Only fields declared on the object's own class are found, not inherited
						// ones; setAccessible lets private fields be read without getters.
						Field[] sourceFields = sourceClass.getDeclaredFields();
						Field f = null;
						Map<String,Field> fieldMap = new HashMap<String,Field>();
						for (int jj=0; jj<sourceFields.length; jj++) {
							f = sourceFields[jj];
							f.setAccessible(true);
							fieldMap.put(f.getName(), f);
						}
						
						for (int j=0; j<columns.size(); j++) {
							Column column = columns.get(j);
							// A null column adds no cell here, so p is not advanced for it.
							if (column != null) {
								if (column.isShow()) {
									if (dataStyles[j] == null) {
										dataStyles[j] = workbook.createCellStyle();
									}
									style = dataStyles[j];
									if (column.getAlign() == Column.ALIGN_RIGHT) {
										style.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
							        } else if (column.getAlign() == Column.ALIGN_CENTER) {
							        	style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
							        } else {
							        	style.setAlignment(HSSFCellStyle.ALIGN_LEFT);
							        }
									cell = row.createCell((short)p);
									cell.setCellStyle(style);
									// Every data cell is stored as a string, including numbers and
									// dates.
									cell.setCellType(HSSFCell.CELL_TYPE_STRING);
									// A column whose reflect name matches no field gets an empty
									// cell.
									Field myField = fieldMap.get(column.getReflectName());
									Object val = null;
									if (myField != null) {
										val = myField.get(source);
										// A field named rake is parsed as a Float and divided by
										// 100, so a stored 250 is shown as 2.5.
										if(myField.getName().equals("rake")){
											val = Float.valueOf(val.toString())/100;
										}
										// Turns a Timestamp into text; any other value, null
										// included, passes through unchanged.
										val = fomateField(val);
									}
									// The transfer map is keyed by the value after formatting; a
									// map holding 1 to "Yes" turns an Integer 1 into "Yes", while
									// an unmatched value is shown as is.
									if (column.getTransferMap() != null && val != null) {
										Object value = column.getTransferMap().get(val);
										if (value != null) {
											val = value.toString();
										}
									}
									cell.setCellValue(val != null ? val.toString() : "");
									p++;
								}
							}
						}
					}
				}
			}
			// Column widths are in POI's 1/256-character units, so 3500 is about 13.7 characters;
			// a width above 32767 wraps when cast to short.
			int columnNum = 0;
			for (int i=0; i<columns.size(); i++) {
				c = columns.get(i);
				if (c.isShow()) {
					sheet.setColumnWidth((short) columnNum, (short) (c.getWidth()));
					columnNum ++;
				}
			}
			workbook.write(oStream);
		} catch (Exception e) {
			// Only the message is logged and printed, so the caller gets no sign that the report
			// failed.
			log.error(e.getMessage());
			System.out.println(e.getMessage());
		}
	}
	
	/**
	 * 输出报表至XLS格式
	 * @param reportInfo reportInfo
	 * @param dataList dataList
	 * @param file file
	 */
	public static void reportToXls(ReportInfo reportInfo,List dataList,File file) {
		try {
			// Creates any missing parent directories before the stream is opened, since
			// FileOutputStream does not create them.
			createPathWhenNoExisted(file);
			FileOutputStream fOut = new FileOutputStream(file);
			// The inner call swallows its own errors, so a failed report still leaves an empty or
			// partial file and this method still logs success.
			SimpleReportUtils.reportToXls(reportInfo, dataList, fOut);
			fOut.flush();
			fOut.close();
			
			log.info("create file excel Ok!!!!!!!!!!!!!!");
			System.out.println("create file excel Ok!!!!!!!!!!!!!!");
		} catch (Exception e) {
			log.error(e.getMessage());
			System.out.println(e.getMessage());
		}
	}
	
	/**
	 * 输出报表至PDF格式
	 * @param reportInfo reportInfo
	 * @param dataList dataList
	 * @param oStream oStream
	 */
	public static void reportToPdf(ReportInfo reportInfo,List dataList,OutputStream oStream) {
		try {
			if (reportInfo.getShowHeaderCount() == 0) {
				log.error("ReportInfo must surport one can show column!");
				return;
			}
			// Uses the iText Asian font STSong-Light with the UniGB-UCS2-H encoding so CJK text
			// renders; the false argument means the font is not embedded.
			BaseFont bfChinese = BaseFont.createFont("STSong-Light","UniGB-UCS2-H",false);
			Paragraph pragraph = null;
			// A4 page with 10-point margins on all four sides.
			Document document = new Document(PageSize.A4, 10, 10, 10, 10);
			PdfWriter.getInstance(document, oStream);
			// Metadata is added before open because iText writes document info when the document
			// is opened.
			document.addTitle(reportInfo.getTitle());
			document.addSubject(reportInfo.getTitle());
			document.addAuthor(reportInfo.getAuthor());
			document.open();
			
			Font fontTitle = new Font(bfChinese,20,Font.NORMAL);
			pragraph = new Paragraph(reportInfo.getTitle(), fontTitle);
			pragraph.setAlignment(Paragraph.ALIGN_CENTER);
			document.add(pragraph);
			
			Font headFont = new Font(bfChinese,12,Font.NORMAL);
			Font fontPrinter = new Font(bfChinese,10,Font.NORMAL);
			pragraph = new Paragraph("Author: " + reportInfo.getAuthor() + "   Date: " + new SimpleDateFormat(PRINT_DATE_FORMAT).format(new Date()), fontPrinter);
			pragraph.setAlignment(Paragraph.ALIGN_CENTER);
			pragraph.setSpacingAfter(10);
			document.add(pragraph);
			
			// The table gets one relative-width column per entry here, and it fills cells row by
			// row, so each data row must add exactly that many cells to stay aligned.
			float[] widths = reportInfo.getShowHeaderWidths();
			PdfPTable table = new PdfPTable(widths);
			
			List<Column> columns = reportInfo.getColumns();
			Column c;
			for (int i=0; i<columns.size(); i++) {
				c = columns.get(i);
				if (c.isShow()) {
					PdfPCell cell = new PdfPCell(new Paragraph(c.getHeaderName(),headFont));
					if (c.getAlign() == Column.ALIGN_RIGHT) {
				        cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
					} else if (c.getAlign() == Column.ALIGN_CENTER) {
						cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
					} else {
						cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
					}
					cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
					// Fixed heights of 20 for headers and 18 for data cells clip any text that
					// needs more than one line.
					cell.setFixedHeight(20);
					table.addCell(cell);
				}
			}
			
			PdfPCell cell;
			if (dataList != null) {
				for (int i=0; i<dataList.size(); i++) {
					Object source = dataList.get(i);
					if (source != null) {
						Class sourceClass = source.getClass();
						Field[] sourceFields = sourceClass.getDeclaredFields();
						Field f = null;
						Map<String,Field> fieldMap = new HashMap<String,Field>();
						for (int jj=0; jj<sourceFields.length; jj++) {
							f = sourceFields[jj];
							f.setAccessible(true);
							fieldMap.put(f.getName(),f);
						}
						
						for (int j=0; j<columns.size(); j++) {
							Column column = columns.get(j);
							if (column != null) {
								if (column.isShow()) {
									Field myField = fieldMap.get(column.getReflectName());
									Object val = null;
									if (myField != null) {
										val = myField.get(source);
										if(myField.getName().equals("rake")){
											val = Float.valueOf(val.toString())/100;
										}
										val = fomateField(val);
									}
									
									if (column.getTransferMap() != null && val != null) {
										Object value = column.getTransferMap().get(val);
										if (value != null) {
											val = value.toString();
										}
									}
									cell = new PdfPCell(new Paragraph(val != null ? val.toString() : "",fontPrinter));
									if (column.getAlign() == Column.ALIGN_RIGHT) {
								        cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
							        } else if (column.getAlign() == Column.ALIGN_CENTER) {
							        	cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
							        } else {
							        	cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
							        }
									// Makes the cell's layout account for the font's descenders,
									// so vertically centred text sits evenly inside the fixed
									// height.
									cell.setUseDescender(true);
									cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
									cell.setFixedHeight(18);
									table.addCell(cell);
								}
							} else {
								// A null column adds a blank cell here, whereas the XLS output
								// adds none for it.
								cell = new PdfPCell(new Paragraph("",fontPrinter));
								cell.setUseDescender(true);
								cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
								cell.setFixedHeight(18);
								table.addCell(cell);
							}
						}
					}
				}
			}
			// The table is added only after every row is built; close then finishes the PDF.
			document.add(table);
			document.close();
		} catch (Exception e) {
			log.error(e.getMessage());
			System.out.println(e.getMessage());
		}
	}
	
	/**
	 * 输出报表至PDF格式
	 * @param reportInfo reportInfo
	 * @param dataList dataList
	 * @param file file
	 */
	public static void reportToPdf(ReportInfo reportInfo,List dataList,File file) {
		try {
			createPathWhenNoExisted(file);
			FileOutputStream fOut = new FileOutputStream(file);
			SimpleReportUtils.reportToPdf(reportInfo, dataList, fOut);
			fOut.flush();
			fOut.close();
			
			log.info("create file pdf Ok!!!!!!!!!!!!!!");
			System.out.println("create file pdf Ok!!!!!!!!!!!!!!");
		} catch (Exception e) {
			log.error(e.getMessage());
			System.out.println(e.getMessage());
		}
	}
	
	/**
	 * 输出报表至CSV格式
	 * @param reportInfo reportInfo
	 * @param dataList dataList
	 * @param oStream oStream
	 */
	public static void reportToCsv(ReportInfo reportInfo,List dataList,OutputStream oStream) {
		try {
			// Without a shown column the header and data lines would be empty, so nothing is
			// written.
			if (reportInfo.getShowHeaderCount() == 0) {
				log.error("ReportInfo must surport one can show column!");
				return;
			}
			StringBuffer sb = new StringBuffer();
			// After the title and again after the author line, countColumn separators are
			// appended; with six shown columns the title line is the title followed by six commas.
			int countColumn = reportInfo.getShowHeaderCount();
			sb.append(checkCsvError(reportInfo.getTitle())).append(getCsvSplits(countColumn)).append("\n");
			sb.append("Author:").append(checkCsvError(reportInfo.getAuthor())).append("    Date:").append(new SimpleDateFormat(PRINT_DATE_FORMAT).format(new Date())).append(getCsvSplits(countColumn)).append("\n");
			
			List<Column> columns = reportInfo.getColumns();
			Column c;
			for (int i=0; i<columns.size(); i++) {
				c = columns.get(i);
				if (c.isShow()) {
					// Each header is followed by a separator, so every header and data line ends
					// with a trailing comma.
					sb.append(checkCsvError(c.getHeaderName())).append(CSV_SPLIT);
				}
			}
			sb.append("\n");
			if (dataList != null) {
				for (int i=0; i<dataList.size(); i++) {
					Object source = dataList.get(i);
					if (source != null) {
						Class sourceClass = source.getClass();
						Field[] sourceFields = sourceClass.getDeclaredFields();
						Field f = null;
						Map<String,Field> fieldMap = new HashMap<String,Field>();
						for (int jj=0; jj<sourceFields.length; jj++) {
							f = sourceFields[jj];
							f.setAccessible(true);
							fieldMap.put(f.getName(),f);
						}
						
						for (int j=0; j<columns.size(); j++) {
							Column column = columns.get(j);
							if (column != null) {
								if (column.isShow()) {
									Field myField = fieldMap.get(column.getReflectName());
									Object val = null;
									if (myField != null) {
										val = myField.get(source);
										if(myField.getName().equals("rake")){
											val = Float.valueOf(val.toString())/100;
										}
										val = fomateField(val);
									}
									
									if (column.getTransferMap() != null && val != null) {
										Object value = column.getTransferMap().get(val);
										if (value != null) {
											val = value.toString();
										}
									}
									// checkCsvError quotes the value when it holds a quote, comma
									// or line break, so the field count per line stays fixed.
									sb.append(checkCsvError(val != null ? val.toString() : "")).append(CSV_SPLIT);
								}
							} else {
								// A null column still emits an empty field, keeping later values
								// under their headers.
								sb.append(CSV_SPLIT);
							}
						}
					}
					// This newline sits outside the null check, so a null element yields an empty
					// line.
					sb.append("\n");
				}
			}
			// The whole text is encoded as GB2312 in one go; characters that charset cannot map
			// are replaced by getBytes.
			writeFile(sb.toString(),oStream,"GB2312");
		} catch (Exception e) {
			log.error(e.getMessage());
			System.out.println(e.getMessage());
		}
	}
	
	/**
	 * 输出报表至CSV格式
	 * @param reportInfo reportInfo
	 * @param dataList dataList
	 * @param file file
	 */
	public static void reportToCsv(ReportInfo reportInfo,List dataList,File file) {
		try {
			createPathWhenNoExisted(file);
			FileOutputStream fOut = new FileOutputStream(file);
			SimpleReportUtils.reportToCsv(reportInfo, dataList, fOut);
			fOut.flush();
			fOut.close();
			
			log.info("create file Csv Ok!!!!!!!!!!!!!!");
			System.out.println("create file Csv Ok!!!!!!!!!!!!!!");
		} catch (Exception e) {
			log.error(e.getMessage());
			System.out.println(e.getMessage());
		}
	}
	
	/**
	 * 输出报表至HTML格式
	 * @param reportInfo reportInfo
	 * @param dataList dataList
	 * @param oStream oStream
	 */
	public static void reportToHtml(ReportInfo reportInfo,List dataList,OutputStream oStream) {
		try {
			// Converts a column width into an HTML width attribute by dividing by 26; a width of
			// 3500 becomes about 134.
			int widthDivisor = 26;
			StringBuffer sb = new StringBuffer();
			sb.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">").append("\n");
			sb.append("<html>").append("\n");
			sb.append("<head>").append("\n");
			// The title and author are escaped because they are inserted into markup.
			sb.append("<title>").append(escapeHtml(reportInfo.getTitle())).append("</title>").append("\n");
			sb.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />").append("\n");
			sb.append("<meta http-equiv=\"Content-Language\" content=\"utf-8\" />").append("\n");
			sb.append("<style>").append("\n");
			// White cells on a grey table with one-pixel cell spacing make the gaps between cells
			// show as grid lines.
			sb.append("td{background-color:#FFF;padding-bottom:3px;padding-top:3px;}");
			sb.append("</style>").append("\n");
			sb.append("</head>").append("\n");
			sb.append("<body>").append("\n");
			
			sb.append("<table align=\"center\">").append("\n");
			sb.append("<tr>").append("\n");
			sb.append("<td align=\"center\" style=font-size:24px;>").append(escapeHtml(reportInfo.getTitle())).append("</td>").append("\n");
			sb.append("</tr>").append("\n");
			sb.append("<tr>").append("\n");
			sb.append("<td align=\"center\"  style=font-size:14px;>").append("Author:").append(escapeHtml(reportInfo.getAuthor())).append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Date:").append(new SimpleDateFormat(PRINT_DATE_FORMAT).format(new Date())).append("</td>").append("\n");
			sb.append("</tr>").append("\n");
			sb.append("</tr>").append("\n");
			// A button that opens the browser's print dialog.
			sb.append("<tr><td align=\"right\"  style=font-size:14px;><input type='button' value='打印' onclick='javascript:window.print();'></td></tr>").append("\n");
			sb.append("<br/>").append("\n");
			
			// The data table; its grey background supplies the cell borders described at the style
			// rule above.
			sb.append("<table align=\"center\" style=\"background:#efefef;\" cellspacing=\"1\" cellpadding=\"1\">").append("\n");
			sb.append("<thead>").append("\n");
			sb.append("<tr>").append("\n");
			List<Column> columns = reportInfo.getColumns();
			Column c;
			for (int i=0; i<columns.size(); i++) {
				c = columns.get(i);
				if (c.isShow()) {
					if (c.getAlign() == Column.ALIGN_RIGHT) {
						sb.append("<td width=\"").append(c.getWidth() / widthDivisor).append("\" style=font-size:16px; align=\"").append("right").append("\">").append(c.getHeaderName()).append("</td>").append("\n");
			        } else if (c.getAlign() == Column.ALIGN_CENTER) {
			        	sb.append("<td width=\"").append(c.getWidth() / widthDivisor).append("\" style=font-size:16px; align=\"").append("center").append("\">").append(c.getHeaderName()).append("</td>").append("\n");
			        } else {
			        	sb.append("<td width=\"").append(c.getWidth() / widthDivisor).append("\" style=font-size:16px; align=\"").append("left").append("\">").append(c.getHeaderName()).append("</td>").append("\n");
			        }
				}
			}
			sb.append("</tr>").append("\n");
			sb.append("</thead>").append("\n");
			sb.append("<tbody>").append("\n");
			if (dataList != null) {
				for (int i=0; i<dataList.size(); i++) {
					Object source = dataList.get(i);
					// Unlike CSV and XLS, a null element produces no row at all.
					if (source != null) {
						sb.append("<tr>").append("\n");
						Class sourceClass = source.getClass();
						Field[] sourceFields = sourceClass.getDeclaredFields();
						Field f = null;
						Map<String,Field> fieldMap = new HashMap<String,Field>();
						for (int jj=0; jj<sourceFields.length; jj++) {
							f = sourceFields[jj];
							f.setAccessible(true);
							fieldMap.put(f.getName(),f);
						}
						
						for (int j=0; j<columns.size(); j++) {
							Column column = columns.get(j);
							if (column != null) {
								if (column.isShow()) {
									Field myField = fieldMap.get(column.getReflectName());
									Object val = null;
									if ( myField != null) {
										val = myField.get(source);
										if(myField.getName().equals("rake")){
											val = Float.valueOf(val.toString())/100;
										}
										val = fomateField(val);
									}
									if (column.getTransferMap() != null && val != null) {
										Object value = column.getTransferMap().get(val);
										if (value != null) {
											val = value.toString();
										}
									}
									// Values are escaped with escapeHtml before being placed in
									// the cell.
									if (column.getAlign() == Column.ALIGN_RIGHT) {
										sb.append("<td  style=font-size:14px; align=\"").append("right").append("\">").append(val != null ? escapeHtml(val.toString()) : "").append("</td>").append("\n");
							        } else if (column.getAlign() == Column.ALIGN_CENTER) {
							        	sb.append("<td  style=font-size:14px; align=\"").append("center").append("\">").append(val != null ? escapeHtml(val.toString()) : "").append("</td>").append("\n");
							        } else {
							        	sb.append("<td  style=font-size:14px; align=\"").append("left").append("\">").append(val != null ? escapeHtml(val.toString()) : "").append("</td>").append("\n");
							        } 
								}
							} else {
								// A null column gets a non-breaking space so the cell keeps its
								// height and background.
								sb.append("<td>&nbsp;</td>").append("\n");
							}
						}
						sb.append("</tr>").append("\n");
					}
				}
			}
			
			sb.append("</tbody>").append("\n");
			sb.append("</table>").append("\n");
			sb.append("</body>").append("\n");
			sb.append("</html>");
			// UTF-8 matches the charset declared in the meta tag written at the top.
			writeFile(sb.toString(),oStream,"UTF-8");
		} catch (Exception e) {
			log.error(e.getMessage());
			System.out.println(e.getMessage());
		}
	}
	
	/**
	 * 输出报表至HTML格式
	 * @param reportInfo reportInfo
	 * @param dataList dataList
	 * @param file file
	 */
	public static void reportToHtml(ReportInfo reportInfo,List dataList,File file) {
		try {
			createPathWhenNoExisted(file);
			FileOutputStream fOut = new FileOutputStream(file);
			SimpleReportUtils.reportToHtml(reportInfo, dataList, fOut);
			fOut.flush();
			fOut.close();
			
			log.info("create file Html Ok!!!!!!!!!!!!!!");
			System.out.println("create file Html Ok!!!!!!!!!!!!!!");
		} catch (Exception e) {
			log.error(e.getMessage());
			System.out.println(e.getMessage());
		}
	}
	
	/**
	 * 转义HTML特殊字符
	 * @param str str
	 * @return String 
	 */
	public static String escapeHtml(String str) {
		// Null is returned unchanged.
		if (str == null) {
			return str;
		}
		// The ampersand is replaced first so entities made by the later replacements are not
		// escaped again; "a<b&c" becomes "a&lt;b&amp;c".
		return str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}
	
	/**
	 * 封装分隔符
	 * @param count count
	 * @return String 
	 */
	private static String getCsvSplits(int count) {
		// Returns count separators; zero or a negative count gives an empty string.
		String retVal = "";
		for (int i=0; i<count; i++) {
			retVal += CSV_SPLIT;
		}
		return retVal;
	}
	
	/**
	 * 检查字符
	 * @param oril oril
	 * @return String 
	 */
	private static String checkCsvError(String oril) {
		// A null value becomes an empty field.
		String retVal = "";
		// A quote, a comma or a line break triggers quoting.
		boolean needQuote = false; // 含有逗号或引号的字符串必须用引号引起来
		
		if (oril == null) {
			return retVal;
		}
		
		retVal = oril;
		if (retVal.indexOf("\"") >= 0) {
			// Quotes are doubled, as CSV requires inside a quoted field, so a"b becomes "a""b"
			// after the wrapping below.
			retVal = retVal.replaceAll("\"", "\"\"");
			needQuote = true;
		}
		
		// A comma, newline or carriage return would split the field or the line, so it forces
		// quoting.
		if (retVal.indexOf(CSV_SPLIT) >= 0 || retVal.indexOf("\n") >= 0 || retVal.indexOf("\r") >= 0) {
			needQuote = true;
		}
		
		if (needQuote) {
			retVal = "\"" + retVal + "\"";
		}
		
		return retVal;
	}
	
	/**
	 * 写文件
	 * @param str str
	 * @param oStream oStream
	 * @param charset 字符编码
	 */
	private static void writeFile(String str,OutputStream oStream,String charset) {
		try {
			// The whole text is encoded with the given charset and written in a single call; the
			// stream is neither flushed nor closed here.
			byte[] t = str.getBytes(charset);
			oStream.write(t);
		}catch(Exception e){
			// Failures are logged with the full text instead of being thrown, so the caller cannot
			// tell that nothing was written.
			log.error("writeFile error!, str = " + str, e);
		} 
	}
	
	/**
	 * 当不存在时创建目录
	 * @param file file
	 */
	private static void createPathWhenNoExisted(File file) {
		// Uses the absolute path so a bare file name still yields a parent directory.
		String fname = file.getAbsolutePath();
		try {
			int index1 = fname.lastIndexOf("/");
			int index2 = fname.lastIndexOf("\\");
			// Takes the last separator of either kind, so both slash styles work; /tmp/out/r.xls
			// gives the directory /tmp/out.
			int index = Math.max(index1, index2);
			
			if (index >= 0) {
				fname = fname.substring(0, index);
			}
			
			File myFile = new File(fname);
			if (!myFile.exists()) {
				// The result of mkdirs is not checked; if it fails, opening the file stream
				// afterwards fails instead.
				myFile.mkdirs();
			}
		} catch (Exception e) {
			log.error("mkdirs failure, path = " + fname, e);
		}
	}
	
	/**
	 * Formats a Timestamp with DateUtils.simpleDateFormat1 and returns every other value, null
	 * included, as it is.
	 */
	public static Object fomateField(Object o){
		if(o instanceof Timestamp){
			o = DateUtils.simpleDateFormat1.format(o);
		}
		return o;
	}
	
	public static void  main(String[] args){
		// Builds a sample report with six shown columns and two rows, then writes it in all four
		// formats.
		ReportInfo ri = new ReportInfo();
		ri.setTitle("学生班级对应表");
        ri.setAuthor("张三");
        // Each reflect name, the last argument, matches a Student field name, which is how the
        // report methods find the values.
        ri.getColumns().add(new Column("姓名", true, Column.ALIGN_LEFT, 1500f, "name"));
        ri.getColumns().add(new Column("班级", true, Column.ALIGN_LEFT, 3500f, "className"));
        ri.getColumns().add(new Column("性别", true, Column.ALIGN_CENTER, 1500f, "sex"));
        ri.getColumns().add(new Column("联系地址", true, Column.ALIGN_LEFT, 5000f, "address"));
        ri.getColumns().add(new Column("联系电话", true, Column.ALIGN_RIGHT, 4000f, "tel"));
        ri.getColumns().add(new Column("出生日期", true, Column.ALIGN_CENTER, 3500f, "birthDay"));
		
		List<Student> students = new ArrayList<Student>();
		// The Timestamp values are turned into text by fomateField when the reports are built.
		students.add(new Student("李四", "三年二班", "男", "北京市海淀区中关村大街1号", "010-12345678", Timestamp.valueOf("2005-03-12 08:30:00")));
		students.add(new Student("王芳", "三年一班", "女", "上海市浦东新区世纪大道2号", "021-87654321", Timestamp.valueOf("2005-11-02 14:00:00")));
		// 输出至第一个参数指定的目录，未指定时为当前目录
		File dir = new File(args.length > 0 ? args[0] : ".");
		reportToXls(ri, students, new File(dir, "report.xls"));
		reportToPdf(ri, students, new File(dir, "report.pdf"));
		reportToCsv(ri, students, new File(dir, "report.csv"));
		reportToHtml(ri, students, new File(dir, "report.html"));
	}
	
	/**
	 * main 中示例报表的一行
	 */
	private static class Student {
		private String name;
		private String className;
		private String sex;
		private String address;
		private String tel;
		private Timestamp birthDay;
		
		Student(String name, String className, String sex, String address, String tel, Timestamp birthDay) {
			this.name = name;
			this.className = className;
			this.sex = sex;
			this.address = address;
			this.tel = tel;
			this.birthDay = birthDay;
		}
	}
}
