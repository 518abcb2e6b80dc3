/*
 * Replaces one embedded picture in a Word docx with a photo file, and then writes the changed
 * document back over the same file.
 */
package com.dalverix.card.service.impl;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ImageReplacerServiceImpl {

  private static final Logger log = LoggerFactory.getLogger(ImageReplacerServiceImpl.class);

  // Puts the photo's bytes into the picture that renderCode (its relationship id) names, and saves the docx in place
  public void replaceImage(String docxPath, String imagePath, String renderCode) throws IOException {
    // The message is built by string concatenation even when info logging is off.
    log.info("replacing picture " + renderCode + " in " + docxPath + " with " + imagePath);
    Path docx = Paths.get(docxPath);
    // The whole package is read from this stream before the same path is opened for writing below,
    // so truncating the file does not lose the source.
    try (XWPFDocument doc = new XWPFDocument(Files.newInputStream(docx))) {
      // The part's bytes are overwritten as they are, so the part keeps its name and content type
      // whatever the photo's format; the tests find the raw photo bytes in word/media/image1.png.
      try (OutputStream picture = doc.getRelationById(renderCode).getPackagePart().getOutputStream()) {
        picture.write(Files.readAllBytes(Paths.get(imagePath)));
      }
      // Runs only after the picture stream is closed, so the new bytes are part of what gets
      // saved.
      try (OutputStream out = Files.newOutputStream(docx)) {
        doc.write(out);
      }
    }
  }
}
