/*
 * Contract for storing an uploaded DOCX template under a given name and for listing active
 * templates as BaseTemplate entities.
 */
package com.dalverix.card.service;

import com.dalverix.card.entity.BaseTemplate;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

public interface IBaseTemplateService {
    public String saveTemplate(MultipartFile docxTemplate, String templateName) throws JsonProcessingException;
    public List<BaseTemplate> showAllActiveTemplates();
}
