/*
 * Fills a Word template with candidate values and writes the result under
 * base.path.actual.template.store, in one folder per organization and class. process opens the
 * base template, replaces placeholder runs inside text boxes through replaceTextForNewList, checks
 * the target path, and then hands the document to saveWord. The returned path is what the image
 * replacement step works on next. Only runs whose entire text equals a map key are replaced.
 */
package com.dalverix.card.service.impl;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class DocxCreationServiceImpl {

  private static final Logger log = LoggerFactory.getLogger(DocxCreationServiceImpl.class);

  @Value("${base.path.actual.template.store}")
  String DOC_STORE_ACTUAL_PATH;

  @Value("${base.path.template.store}")
  String DOC_STORE_BASE_PATH;

  @Value("${base.path.template.image.placeholder}")
  String PLACE_HOLDER_FOR_IMAGE;

  public String process(
      String baseTemplatePath,
      Map<String, String> variables,
      Integer orgId,
      String className,
      Integer canId)
      throws IOException, InvalidFormatException, XmlException {
    log.info("baseTemplatePath: " + baseTemplatePath);
    log.info("orgId: " + orgId);
    log.info("className: " + className);
    log.info("canId: " + canId);
    log.info("PLACE_HOLDER_FOR_IMAGE: " + PLACE_HOLDER_FOR_IMAGE);

    // Roll number and candidate name are joined by an underscore, e.g. ROLLNUMBER 12 and
    // CANDIDATENAME Test give 12_Test.docx. The same pair in the same class overwrites the earlier
    // document.
    String customFileName = variables.get("ROLLNUMBER") + "_" + variables.get("CANDIDATENAME")+".docx";
    log.info("customFileName: " + customFileName);

    for (Map.Entry<String,String> entry : variables.entrySet()) {
      log.info(
          "Placeholder = " + entry.getKey() + ", data at placeholder:  = " + entry.getValue());
    }

    Path templatePath = Paths.get(baseTemplatePath);
    XWPFDocument doc = new XWPFDocument(Files.newInputStream(templatePath));

    doc = replaceTextForNewList(doc, variables);
    // The target is <actual store>/<orgId>/<className>/<customFileName>, built with the platform
    // separator.
    String docxPathAfterTextReplace =
            DOC_STORE_ACTUAL_PATH
                    + FileSystems.getDefault().getSeparator()
                    + orgId
                    + FileSystems.getDefault().getSeparator()
                    + className
                    + FileSystems.getDefault().getSeparator()
                    + customFileName;

    Path orgDir =
        Paths.get(DOC_STORE_ACTUAL_PATH + FileSystems.getDefault().getSeparator() + orgId)
            .toAbsolutePath()
            .normalize();
    Path classDir =
        Paths.get(
                DOC_STORE_ACTUAL_PATH
                    + FileSystems.getDefault().getSeparator()
                    + orgId
                    + FileSystems.getDefault().getSeparator()
                    + className)
            .toAbsolutePath()
            .normalize();
    Path targetFile = Paths.get(docxPathAfterTextReplace).toAbsolutePath().normalize();
    // Rejects a className or file name that would leave or collapse the org/class folder. With
    // store /docs and orgId 5, className ../x normalizes to /docs/x, outside /docs/5, and an empty
    // className makes classDir equal orgDir. Both cases throw IOException before anything is
    // written.
    if (!classDir.startsWith(orgDir)
        || classDir.equals(orgDir)
        || !targetFile.startsWith(classDir)
        || targetFile.equals(classDir)) {
      throw new IOException("Invalid document path: " + docxPathAfterTextReplace);
    }


    saveWord(docxPathAfterTextReplace,DOC_STORE_ACTUAL_PATH
                + FileSystems.getDefault().getSeparator()
                + orgId
                + FileSystems.getDefault().getSeparator()
                + className,doc);
    doc.close();
    log.info(docxPathAfterTextReplace);
    return docxPathAfterTextReplace;
  }

  // Replaces placeholder text in runs inside text boxes with the mapped values
  private static XWPFDocument replaceTextForNewList(XWPFDocument document, Map<String, String> vars)
      throws XmlException {
    Iterator<XWPFParagraph> it = document.getParagraphsIterator();
    while (it.hasNext()) {
      XWPFParagraph paragraph = it.next();
      XmlCursor cursor = paragraph.getCTP().newCursor();
      // The XPath selects every run inside text box content below this paragraph; body text
      // outside text boxes is not touched.
      cursor.selectPath(
          "declare namespace w='http://schemas.openxmlformats.org/wordprocessingml/2006/main' .//*/w:txbxContent/w:p/w:r");
      List<XmlObject> ctrsintxtbx = new ArrayList<XmlObject>();
      while (cursor.hasNextSelection()) {
        cursor.toNextSelection();
        XmlObject obj = cursor.getObject();
        ctrsintxtbx.add(obj);
      }
      for (XmlObject obj : ctrsintxtbx) {

        // Each selected run is parsed into a standalone CTR copy so it can be wrapped in an
        // XWPFRun; the edited copy reaches the document only through obj.set below.
        CTR ctr = CTR.Factory.parse(obj.xmlText());
        XWPFRun bufferrun = new XWPFRun(ctr, paragraph);
        String text = bufferrun.getText(0);
        System.out.println(text);
        // The run's first text must equal a key such as CANDIDATENAME as a whole. A placeholder
        // split across runs, or surrounded by other text in the same run, stays as it is.
        if (text != null && vars.containsKey(text)) {
          text = text.replace(text, vars.get(text));
          bufferrun.setText(text, 0);
        }
        // Written back for every selected run, whether or not it changed.
        obj.set(bufferrun.getCTR());
      }
    }
    return document;
  }

  private void saveWord(String filePath,String dirPath, XWPFDocument doc) throws FileNotFoundException, IOException {

    FileOutputStream out = null;
    try {
      // Creates the org and class directories on first use. The stream is closed in finally, and
      // any failure is printed and rethrown to process.
      if (!Files.exists(Path.of(dirPath))) {
        Files.createDirectories(Path.of(dirPath));
      }
      out = new FileOutputStream(filePath);
      doc.write(out);

    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    } finally {
      if (out != null) {
        out.close();
      }
    }
  }

  public static void main(String[] args) {}
}
