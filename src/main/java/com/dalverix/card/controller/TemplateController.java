/*
 * Accepts template uploads and lists templates. An upload is a multipart request carrying the file
 * and a template string, both passed to the service. The service's result text is logged and then
 * returned as the envelope's message, with empty data. The listing returns only the templates the
 * service reports as active.
 */
package com.dalverix.card.controller;

import com.dalverix.card.responsebuilder.IResponse;
import com.dalverix.card.responsebuilder.impl.APIResponseImpl;
import com.dalverix.card.service.IBaseTemplateService;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@CrossOrigin(origins = "*", allowedHeaders = "*")
@RestController
public class TemplateController {

    private static final Logger log = LoggerFactory.getLogger(TemplateController.class);

    @Autowired
    IBaseTemplateService baseTemplateService;

    /**
     * An IOException from reading or storing the upload is not caught here; it leaves the handler
     * and becomes Spring's default error response.
     */
    @PostMapping(value = "/template", consumes = {MediaType.MULTIPART_FORM_DATA_VALUE})
    public ResponseEntity<IResponse> addTemplate(@RequestParam(value = "file") MultipartFile file,
                                                 @RequestParam(value = "template") String template) throws IOException {
        log.info("inside template save controller");
        String message = baseTemplateService.saveTemplate(file, template);
        log.info(message);
        // Unlike the other controllers, the service's text goes into the message field and the
        // data stays empty, so clients must read the outcome from the message.
        return ResponseEntity.ok().body(new APIResponseImpl("", true,
                message));
    }

    /**
     * The filtering to active templates happens entirely in the service; this handler adds only
     * the envelope and fixed text.
     */
    @GetMapping(value = "/getAllTemplates")
    public ResponseEntity<IResponse> showAllTemplates() {
        return ResponseEntity.ok().body(new APIResponseImpl(baseTemplateService.showAllActiveTemplates(), true,
                "All Templates fetched successfully"));
    }

}
