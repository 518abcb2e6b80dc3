/*
 * Groups organisation endpoints under the /org prefix and passes each one to OrganizationService.
 * Saves and listings come back in the APIResponseImpl envelope with success always true. Update
 * instead returns the service's string as the raw body. Delete returns nothing, so Spring sends an
 * empty 200 whenever the service does not throw.
 */
package com.dalverix.card.controller;

import com.dalverix.card.responsebuilder.IResponse;
import com.dalverix.card.responsebuilder.impl.APIResponseImpl;
import com.dalverix.card.service.OrganizationService;
import com.management.inbound.Organization;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin(origins = "*", allowedHeaders = "*")
@RestController
@RequestMapping("/org")
public class OrganizationController {

    private static final Logger log = LoggerFactory.getLogger(OrganizationController.class);

    @Autowired
    OrganizationService organizationService;

    /**
     * The service's returned string becomes the envelope's data, while the fixed text below
     * becomes its message.
     */
    @PostMapping(value = "/saveOrganization")
    public ResponseEntity<IResponse> addOrganization(@RequestBody Organization organization) {
        log.info("------------in Add addOrganization controller method---------------");
        String message = organizationService.saveOrganization(organization);
        return ResponseEntity.ok().body(new APIResponseImpl(message, true,
                "Organization saved successfully"));
    }

    @GetMapping(value = "/showAll")
    public ResponseEntity<IResponse> showAllOrganizations() {
        return ResponseEntity.ok().body(new APIResponseImpl(organizationService.allOrganizations(), true,
                "all Organizations fetched successfully"));
    }

    /**
     * Takes no parameters and returns whatever allStudentsByOrg produces for all organisations at
     * once.
     */
    @GetMapping(value = "/showAllByOrg")
    public ResponseEntity<IResponse> showAllRegisteredStudentsByOrg() {
        return ResponseEntity.ok().body(new APIResponseImpl(organizationService.allStudentsByOrg(), true,
                "all organizations with registered student count fetched successfully"));
    }


    /**
     * PATCH receives a whole Organization body. The reply is the service's string on its own, not
     * wrapped in the envelope the other endpoints use, so clients must parse it differently.
     */
    @PatchMapping("/updateOrganization")
    public ResponseEntity<String> updateOrganization(@RequestBody Organization organization) {
        return ResponseEntity.ok().body(organizationService.updateOrganization(organization));
    }

    /**
     * The void return means success is signalled only by the absence of an exception.
     */
    @DeleteMapping("/deleteOrganization/{id}")
    public void deleteOrganization(@PathVariable(name = "id") Integer id) {
        organizationService.deleteOrganization(id);
    }

}
