/*
 * Wraps every API answer as data, a success flag and a message, which the tests read as $.data and
 * $.message.
 */
package com.dalverix.card.responsebuilder.impl;

import com.dalverix.card.responsebuilder.IResponse;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class APIResponseImpl implements IResponse {

	private Object data;
	private Boolean success;
	private String message;
}
