/*
 * Checks login credentials posted as a JSON body at /login. AdminService does the checking and
 * returns a payload carrying a success flag. The handler maps that flag to the HTTP status: 200 on
 * success, 400 otherwise. Both responses carry the full payload inside the envelope.
 */
package com.dalverix.card.controller;

import com.dalverix.card.responsebuilder.IResponse;
import com.dalverix.card.responsebuilder.impl.APIResponseImpl;
import com.dalverix.card.service.AdminService;
import com.management.inbound.Admin;
import com.management.inbound.AdminResponsePayload;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin(origins = "*", allowedHeaders = "*")
@RestController
public class LoginController {

    @Autowired
    AdminService adminService;

    @PostMapping(value = "/login")
    public ResponseEntity<IResponse> login(@RequestBody Admin admin) {
        AdminResponsePayload adminResponsePayload = adminService.login(admin);
        // Both branches build the same envelope and differ only in status. Inside each branch the
        // ternary therefore always picks the message that matches that branch, "successfully
        // logged in" here and the mismatch text below.
        if (adminResponsePayload.getSuccess()) {
            return ResponseEntity.ok().body(new APIResponseImpl(adminResponsePayload, adminResponsePayload.getSuccess(),
                    adminResponsePayload.getSuccess() ? "successfully logged in" : "user Name/Password are not matched"));
        } else {
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(new APIResponseImpl(adminResponsePayload, adminResponsePayload.getSuccess(),
                    adminResponsePayload.getSuccess() ? "successfully logged in" : "user Name/Password are not matched"));
        }

    }

}
