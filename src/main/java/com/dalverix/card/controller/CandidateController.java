/*
 * Exposes HTTP endpoints for an organisation's candidates and leaves all real work to
 * CandidateService. Most handlers wrap the service result in an APIResponseImpl whose success flag
 * is always true and whose message is fixed text. Save and edit take the candidate as a raw string
 * form field next to an uploaded file, and the service parses it. Printing takes two calls in
 * order: the candidate is first marked ready, then its id is handed to PrintProcessorService. CORS
 * is open to every origin and header.
 */
package com.dalverix.card.controller;

import com.dalverix.card.responsebuilder.IResponse;
import com.dalverix.card.responsebuilder.impl.APIResponseImpl;
import com.dalverix.card.service.CandidateService;
import com.dalverix.card.service.impl.PrintProcessorService;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.Arrays;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@CrossOrigin(origins = "*", allowedHeaders = "*")
public class CandidateController {

    @Autowired
    CandidateService candidateService;
    @Autowired
    PrintProcessorService printProcessorService;

    /**
     * The candidate is a plain string, not a bound object, so a parse failure in the service
     * surfaces as the JsonProcessingException declared here. The file part is required on save.
     */
    @PostMapping(value = "/saveCandidate/{orgid}", consumes = {MediaType.MULTIPART_FORM_DATA_VALUE})
    public ResponseEntity<IResponse> saveCandidate(@PathVariable(name = "orgid") Integer orgid,
                                                   @RequestParam(value = "file") MultipartFile file,
                                                   @RequestParam(value = "candidate") String candidate) throws JsonProcessingException {
        String message = candidateService.saveStudent(candidate, orgid, file);
        return ResponseEntity.ok().body(new APIResponseImpl(message, true,
                "Candidate saved successfully"));
    }

    /**
     * On edit the file is optional (required=false), so the service must handle a null file. The
     * organisation id comes from the path and the candidate id from a request parameter.
     */
    @PutMapping(value = "/editCandidate/{orgid}")
    public ResponseEntity<IResponse> editCandidate(@PathVariable(name = "orgid") Integer orgid,
                                                   @RequestPart(value = "file", required = false) MultipartFile file,
                                                   @RequestParam(value = "candidate") String candidate
            , @RequestParam(value = "candidateId") Integer candidateId) throws JsonProcessingException {
        String message = candidateService.editStudent(candidate, orgid, file, candidateId);
        return ResponseEntity.ok().body(new APIResponseImpl(message, true,
                "Candidate details updated successfully"));
    }

    /**
     * className is a required parameter, so Spring rejects a request that omits it before this
     * method runs.
     */
    @GetMapping(value = "/showAllCandidates/{orgId}")
    public ResponseEntity<IResponse> showAllCandidatesInfo(@PathVariable(name = "orgId") Integer orgId, @RequestParam(value = "className") String className) {
        return ResponseEntity.ok().body(new APIResponseImpl(candidateService.showAllCandidatesPerOrgByClassName(orgId, className), true,
                "all students fetched successfully for org Id: " + orgId + " for class: " + className));
    }

    /**
     * Unlike the handler above, this takes no class filter and asks the service for per-class
     * counts across the whole organisation.
     */
    @GetMapping(value = "/showAllCandidatesByClass/{orgId}")
    public ResponseEntity<IResponse> showAllCandidatesInfoByclass(@PathVariable(name = "orgId") Integer orgId) {
        return ResponseEntity.ok().body(new APIResponseImpl(candidateService.showAllCandidatesCountPerOrgPerClass(orgId), true,
                "all students count fetched successfully by class name"));
    }

    @DeleteMapping("/deleteCandidate/{id}")
    public ResponseEntity<String> deleteCandidate(@PathVariable(name = "id") Integer id) {
        candidateService.deleteCandidate(id);
        return null;
    }

    /**
     * The lookup uses candidateId alone, and the id is echoed back in the response message.
     */
    @GetMapping(value = "/editCandidateDetails")
    public ResponseEntity<IResponse> editCandidateDetails(@RequestParam(value = "candidateId") Integer candidateId) {
        return ResponseEntity.ok().body(new APIResponseImpl(candidateService.getEditStudent(candidateId), true,
                "edit details are fetched successfully for student id: " + candidateId));
    }

    @PutMapping("/submitPrint/{orgid}/{candidateId}")
    public ResponseEntity<IResponse> submitPrint(@PathVariable(name = "orgid") Integer orgid,
                                                   @PathVariable(name = "candidateId") Integer candidateId) {
        // If marking the candidate fails, the exception ends the request before any print
        // processing starts.
        candidateService.updateReadyForPrint(orgid, candidateId);
        // The print processor takes a list, so the single id is wrapped in a fixed-size
        // one-element list.
        printProcessorService.processPrintForCandidates(Arrays.asList(candidateId), orgid);
        // The data field is an empty string; only the flag and the message carry meaning.
        return ResponseEntity.ok().body(new APIResponseImpl("", true,
                "Document Sent for print successfully"));
    }

    /**
     * A plain-text response outside the JSON envelope, usable as a liveness check.
     */
    @GetMapping(value = "/ping", produces = "text/plain")
    public String index() {
        return "pong";
    }
}
