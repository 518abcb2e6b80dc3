/*
 * Manages candidate records and their photos. Saving and editing take the candidate as a JSON
 * string plus an uploaded file, write the photo under base.path.template.store and persist the
 * entity, while the read methods turn entities into inbound DTOs through CandidateMapper.
 * saveStudent and editStudent share one naming scheme and one error handling and answer with
 * message strings, except for malformed JSON and, in editStudent, an unknown id, which throw.
 * editStudent stores the photo path in idCardPath, which the print flow reads.
 */
package com.dalverix.card.service.impl;

import com.dalverix.card.constants.Constants;
import com.dalverix.card.entity.Candidate;
import com.dalverix.card.exceptions.NoDataFoundException;
import com.dalverix.card.mapper.CandidateMapper;
import com.dalverix.card.model.CandidateDTO;
import com.dalverix.card.repository.CandidateRepository;
import com.dalverix.card.service.CandidateService;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service
public class CandidateServiceImpl implements CandidateService {
    private static final Logger log = LoggerFactory.getLogger(CandidateServiceImpl.class);

    @Autowired CandidateRepository candidateRepository;

    @Autowired CandidateMapper candidateMapper;

    @Value("${base.path.template.store}")
    String BASE_PATH;

    @Override
    public String saveStudent(String candidateAsString, Integer orgId, MultipartFile file)
            throws JsonProcessingException {

        com.dalverix.card.model.CandidateDTO candidate = null;
        ObjectMapper mapper = new ObjectMapper();

        // Parsing comes before any file work, so malformed JSON throws JsonProcessingException to
        // the caller with nothing written.
        candidate = mapper.readValue(candidateAsString, CandidateDTO.class);

        Path uploadPath = Paths.get(BASE_PATH);

        String fileNameToSave;
        String PREFIX = "BASE";
        // Same BASE-<epoch seconds>-<UUID>.<extension> scheme and the same directory as base
        // template uploads; the UUID keeps names unique.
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

            // The full path string (configured directory plus generated name) is handed to the
            // mapper together with orgId, not just the file name.
            Candidate entity = candidateMapper.mapCandidateDTOTOCandidateEntity(candidate, orgId, filePath.toString());
            Candidate resultSaved = candidateRepository.save(entity);
            // The reply is the constant message followed by the generated id, e.g. id 42 gives
            // SUCCESS_MESSAGE_CANDIDATE followed by 42.
            return Constants.SUCCESS_MESSAGE_CANDIDATE+resultSaved.getCandidateId();
        }catch(DataIntegrityViolationException sqlException){
            log.error(sqlException.getMessage());
            return "Please provide different template Name as this name already taken";
        }
        catch (IOException ioe) {
            log.info("Could not save file: ", ioe);
            return "File couldnt be saved due to directory issues.";
        }
    }


    /**
     * The photo is optional here: with file null nothing is written and the stored photo paths are
     * kept, while the other fields are overwritten from the JSON.
     */
    @Override
    public String editStudent(String candidateAsString, Integer orgId, MultipartFile file, Integer candidateId)
            throws JsonProcessingException {

        com.dalverix.card.model.CandidateDTO candidate = null;
        ObjectMapper mapper = new ObjectMapper();

        candidate = mapper.readValue(candidateAsString, CandidateDTO.class);

        Path uploadPath = Paths.get(BASE_PATH);

        String fileNameToSave;
        String PREFIX = "BASE";
        // With file null, getExtension(null) gives null, so the name ends in null. The name is
        // only used when a file is present.
        fileNameToSave =
                PREFIX
                        + "-"
                        + Instant.now().getEpochSecond()
                        + "-"
                        + UUID.randomUUID()
                        + "."
                        + FilenameUtils.getExtension(file == null ? null : file.getOriginalFilename());

        // This try-with-resources block will handle opening and closing the InputStream automatically
        // Without a new photo the stored one is kept
        try (InputStream inputStream = file == null ? null : file.getInputStream()) {
            // filePath stays null without a photo and doubles as the flag that decides below
            // whether the image paths change. A null stream in the try header is allowed, because
            // Java skips closing null resources.
            Path filePath = null;
            if (file != null) {
                // Create directory if it does not exist
                if (!Files.exists(uploadPath)) {
                    Files.createDirectories(uploadPath);
                }

                // Resolve the file path with the directory path
                filePath = uploadPath.resolve(fileNameToSave);

                // Copy the file to its destination
                Files.copy(inputStream, filePath, StandardCopyOption.REPLACE_EXISTING);
                log.info("Saved file: " + filePath.getFileName().toString());
            }

            // The lookup follows the file copy. An unknown id throws NoDataFoundException, which
            // neither catch clause handles, so it reaches the caller.
            Optional<Candidate> candidateOptional = candidateRepository.findById(candidateId);

			Candidate storedCandidate;
            if (candidateOptional.isPresent()) {
				storedCandidate = candidateOptional.get();
				storedCandidate.setCandidateId(candidateId);
				// DTO and entity names differ: studentName, fatherGuardianName, phoneNumber and
				// emergencyNumber feed name, fatherName, primaryPhone and sosPhone.
				storedCandidate.setCity(candidate.getCity());
				storedCandidate.setAddress(candidate.getAddress());
				storedCandidate.setDob(candidate.getDob());
				storedCandidate.setDoj(candidate.getDoj());
				storedCandidate.setName(candidate.getStudentName());
				storedCandidate.setEmail(candidate.getEmail());
				storedCandidate.setBloodGroup(candidate.getBloodGroup());
				storedCandidate.setClassName(candidate.getClassName());
				storedCandidate.setDistrict(candidate.getDistrict());
				storedCandidate.setFatherName(candidate.getFatherGuardianName());
				storedCandidate.setModifiedTs(LocalDateTime.now());
				storedCandidate.setMotherName(candidate.getMotherName());
				storedCandidate.setOrganizationId(orgId);
				// Every edit resets isActive, isPrint and readyForPrint to 0, so an edited
				// candidate has to be marked ready for print again through updateReadyForPrint.
				storedCandidate.setIsActive(0);
				storedCandidate.setIsPrint(0);
				storedCandidate.setReadyForPrint(0);
				storedCandidate.setPincode(candidate.getPincode());
				storedCandidate.setPrimaryPhone(candidate.getPhoneNumber());
				if (filePath != null) {
					// idCardPath keeps the path as built from the configured directory, while
					// profileImage gets its absolute form; the print flow reads idCardPath as the
					// photo source.
					storedCandidate.setIdCardPath(filePath.toString());
					storedCandidate.setProfileImage(filePath.toAbsolutePath().toString());
				}
				storedCandidate.setSosPhone(candidate.getEmergencyNumber());
				storedCandidate.setRollNumber(candidate.getRollNumber());
				storedCandidate.setState(candidate.getState());
				storedCandidate.setSection(candidate.getSection());
            } else {
                throw new NoDataFoundException("edit Failed", "No candidate with Id: " + candidateId);
            }

		    Candidate resultSaved = candidateRepository.save(storedCandidate);
            return Constants.SUCCESS_MESSAGE_CANDIDATE+resultSaved.getCandidateId();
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
    public com.management.inbound.Candidate getEditStudent(Integer candidateId) {
		Candidate candidate = candidateRepository.getCandidateDetailsByCanId(candidateId);
	    return candidateMapper.mapCandidateEntityTOCandidateDTOEdit(candidate);
    }

	@Override
	public List<com.management.inbound.Candidate> showAllCandidatesPerOrgByClassName(Integer orgId, String className) {
		List<Candidate> candidates = candidateRepository.getAllCandidatesByOrgIdAndByClassName(orgId,className);
		return candidateMapper.mapCandidateEntityTOCandidateDTO(candidates);
	}

	@Override
	public Map<String, Long> showAllCandidatesCountPerOrgPerClass(Integer orgId) {

		List<Candidate> candidateList = candidateRepository.getAllCandidatesByOrgId(orgId);

		// Counts candidates per class name within the organization, e.g. classes 5, 5 and 6 give
		// {5=2, 6=1}; an organization without candidates yields an empty map.
		return candidateList.stream().collect(Collectors.groupingBy(Candidate::getClassName, Collectors.counting()));
	}

	@Override
	public void deleteCandidate(Integer id) {
		candidateRepository.deleteById(id);
	}

  @Override
  @Transactional
  public void updateReadyForPrint(Integer orgId, Integer candidateId) {
    // The repository updates the flag by orgId and candidateId, and @Transactional gives that
    // update a transaction to run in.
    candidateRepository.updateReadyForPrint(orgId, candidateId);
  }
}
