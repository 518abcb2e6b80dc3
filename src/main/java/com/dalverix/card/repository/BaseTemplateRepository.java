/*
 * Spring Data repository for BaseTemplate rows keyed by Integer; findAllByIsActive is derived from
 * its name and returns every row whose isActive equals the argument.
 */
package com.dalverix.card.repository;

import com.dalverix.card.entity.BaseTemplate;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface BaseTemplateRepository extends JpaRepository<BaseTemplate, Integer> {

    List<BaseTemplate> findAllByIsActive(Integer isActive);
}
