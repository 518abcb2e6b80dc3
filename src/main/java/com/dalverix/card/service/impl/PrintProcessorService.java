/*
 * Generates ID card documents for a list of candidates. For each candidate it collects field
 * values under placeholder keys and finds the organization's template through its
 * templateTypeLink. DocxCreationServiceImpl then fills and saves a copy, and
 * ImageReplacerServiceImpl inserts the candidate's photo into that copy using the template's
 * render code.
 */
package com.dalverix.card.service.impl;

import com.dalverix.card.entity.BaseTemplate;
import com.dalverix.card.entity.Candidate;
import com.dalverix.card.entity.Organization;
import com.dalverix.card.repository.BaseTemplateRepository;
import com.dalverix.card.repository.CandidateRepository;
import com.dalverix.card.repository.OrganizationRepository;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.xmlbeans.XmlException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class PrintProcessorService {

  private static final Logger log = LoggerFactory.getLogger(PrintProcessorService.class);

  @Autowired CandidateRepository candidateRepository;

  @Autowired OrganizationRepository organizationRepository;

  @Autowired BaseTemplateRepository baseTemplateRepository;

  @Autowired DocxCreationServiceImpl docxCreationServiceImpl;

  @Autowired ImageReplacerServiceImpl imageReplacerService;

  @Value("${base.path.template.store}")
  String BASE_TEMPLATE_PATH;

  public void processPrintForCandidates(List<Integer> canIds, Integer orgId) {
    log.info("inside print processor");
    List<Candidate> candidateDetails = candidateRepository.getAllCandidatesByCanIds(canIds);

    for (Candidate c : candidateDetails) {
      // Keys must match the template text exactly, since replacement happens only for runs whose
      // whole text equals a key. The photo path is also passed separately for image replacement.
      Map<String, String> variableData = new HashMap<>();
      variableData.put("CANDIDATENAME", c.getName());
      variableData.put("CLASS", c.getClassName());
      variableData.put("ROLLNUMBER", String.valueOf(c.getRollNumber()));
      variableData.put("CITY", c.getCity());
      variableData.put("ADDRESS", c.getAddress());
      variableData.put("DOB", c.getDob());
      variableData.put("DISTRICT", c.getDistrict());
      variableData.put("DOJ", c.getDoj());
      variableData.put("BLOODGROUP", c.getBloodGroup());
      variableData.put("FATHERNAME", c.getFatherName());
      variableData.put("PRIMARY_PHONE", c.getPrimaryPhone());
      variableData.put("PROFILE_IMAGE_PATH", c.getIdCardPath());
      variableData.put("SECTION", c.getSection());
      variableData.put("SOSPHONE", c.getSosPhone());
      variableData.put("STATE", c.getState());
      Organization orgDetails = organizationRepository.getOne(orgId);
      // templateTypeLink holds the template id as text and is parsed here; a non-numeric value
      // throws NumberFormatException. Organization and template are fetched again for each
      // candidate, though orgId stays the same throughout.
      Integer templateId = Integer.valueOf(orgDetails.getTemplateTypeLink());
      BaseTemplate templateDetails = baseTemplateRepository.getOne(templateId);
      String baseTemplatePath =
          BASE_TEMPLATE_PATH
              + FileSystems.getDefault().getSeparator()
              + templateDetails.getStorePath();
      try {
        String docxPathAfterTextReplace =
            docxCreationServiceImpl.process(
                baseTemplatePath, variableData, orgId, c.getClassName(), c.getCandidateId());
        imageReplacerService.replaceImage(
            docxPathAfterTextReplace, c.getIdCardPath(), templateDetails.getRenderCode());
      } catch (IOException | XmlException | InvalidFormatException e) {
        // A checked failure stops the whole batch as an unchecked exception; documents already
        // written for earlier candidates stay in place.
        throw new RuntimeException(e);
      }
    }
  }
}
