/*
 * Spring component that builds a super-user credential pair from a user name, encoding with the
 * injected PasswordEncoder.
 */
package com.dalverix.card.service;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Component;

@Component
public class SuperUser {

	private static Logger log = LoggerFactory.getLogger(SuperUser.class);
	
	@Autowired
	private PasswordEncoder passwordEncoder;

	/**
	 * Returns a new two-entry map keyed userName and password; the password value is the encoder's
	 * output for the user name itself, so its exact form depends on the configured encoder.
	 */
	public Map<String, String> createSuperUserCredentials(String userName) {
		Map<String, String> credentials = new HashMap<String, String>();
		String password = passwordEncoder.encode(userName);
		credentials.put("userName", userName);
		credentials.put("password", password);
		return credentials;
	}
}
