/*
 * Starts the Spring Boot application and adds one shared bean, a BCrypt PasswordEncoder, which any
 * component that needs to hash or match passwords receives by injection.
 */
package com.dalverix.card;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;

@SpringBootApplication
public class AccessCardApplication {

	private static final Logger log = LoggerFactory.getLogger(AccessCardApplication.class);

	public static void main(String[] args) {
		// This is logged before run is called, so it appears even if context startup later fails.
		log.info("Service started..........");
		SpringApplication.run(AccessCardApplication.class, args);
	}

	@Bean
	public PasswordEncoder passwordEncoder() {
		return new BCryptPasswordEncoder();
	}
}
