/*
 * Stores an uploaded base template file under base.path.template.store, records it as a
 * BaseTemplate row, and lists active templates. saveTemplate parses the JSON metadata first, then
 * writes the file under a generated name, then saves an entity that holds only that file name, so
 * readers must resolve it against the same configured directory. Every outcome except malformed
 * JSON is reported as a returned message string.
 */
package com.dalverix.card.service.impl;

import com.dalverix.card.entity.BaseTemplate;
import com.dalverix.card.model.TemplateDTO;
import com.dalverix.card.repository.BaseTemplateRepository;
import com.dalverix.card.service.IBaseTemplateService;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.util.List;
import java.util.UUID;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class BaseTemplateServiceImpl implements IBaseTemplateService {

  private static final Logger log = LoggerFactory.getLogger(BaseTemplateServiceImpl.class);

  @Value("${base.path.template.store}")
  String BASE_PATH;

  @Autowired BaseTemplateRepository baseTemplateRepository;

  @Override
  public String saveTemplate(MultipartFile file, String templateAsString)
      throws JsonProcessingException {
    log.info("------------Saving template service method---------------");
    ObjectMapper mapper = new ObjectMapper();
    log.info("tempaltes as stirng::::::" + templateAsString);
    // Malformed JSON throws JsonProcessingException here, before anything is written to disk.
    TemplateDTO template = mapper.readValue(templateAsString, TemplateDTO.class);

    Path uploadPath = Paths.get(BASE_PATH);

    String fileNameToSave;
    String PREFIX = "BASE";
    // The name is BASE-<epoch seconds>-<random UUID>.<extension of the upload>, so card.docx
    // becomes BASE-<seconds>-<uuid>.docx; the UUID keeps two uploads in the same second apart. An
    // upload without an extension gets an empty extension, so the name ends in a dot.
    fileNameToSave =
        PREFIX
            + "-"
            + Instant.now().getEpochSecond()
            + "-"
            + UUID.randomUUID()
            + "."
            + FilenameUtils.getExtension(file.getOriginalFilename());

    // This try-with-resources block will handle opening and closing the InputStream automatically
    try (InputStream inputStream = file.getInputStream()) {
      // Create directory if it does not exist
      if (!Files.exists(uploadPath)) {
        Files.createDirectories(uploadPath);
      }

      // Resolve the file path with the directory path
      Path filePath = uploadPath.resolve(fileNameToSave);

      // Copy the file to its destination
      Files.copy(inputStream, filePath, StandardCopyOption.REPLACE_EXISTING);
      log.info("Saved file: " + filePath.getFileName().toString());
      BaseTemplate baseTemplate = new BaseTemplate();
      baseTemplate.setName(template.getName());
      baseTemplate.setOrientation(template.getOrientation());
      baseTemplate.setRenderCode(template.getRenderCode());
      // Only the file name is stored, not the directory; the print flow rebuilds the full path by
      // prefixing the same configured base path.
      baseTemplate.setStorePath(filePath.getFileName().toString());

      BaseTemplate templateSaved = baseTemplateRepository.save(baseTemplate);
      Integer templateId = templateSaved.getTemplateId();
      log.info("Template ID:" + templateId);
      return "File Saved successfully";
    }catch(DataIntegrityViolationException sqlException){
			log.error(sqlException.getMessage());
			return "Please provide different template Name as this name already taken";
    }
    catch (IOException ioe) {
      log.info("Could not save file: ", ioe);
      return "File couldnt be saved due to directory issues.";
    }
  }

	@Override
	public List<BaseTemplate> showAllActiveTemplates() {
		// Only templates whose isActive equals 1 are returned.
		return baseTemplateRepository.findAllByIsActive(1);
	}
}
