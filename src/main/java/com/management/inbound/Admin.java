/*
 * Login request body whose userName and passWord match the JSON keys the tests post.
 */
package com.management.inbound;

import lombok.Data;

@Data
public class Admin {

	private String userName;
	private String passWord;
}
