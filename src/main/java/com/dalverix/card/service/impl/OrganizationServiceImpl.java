/*
 * Handles organizations: creating one with a hashed super user password, listing them, building
 * per-organization student counts for the dashboard, changing status on delete, and partial
 * updates. Entities and inbound DTOs are converted through OrganizationMapper. The dashboard
 * combines all candidates from CandidateRepository with all organizations.
 */
package com.dalverix.card.service.impl;

import com.dalverix.card.constants.Constants;
import com.dalverix.card.entity.Candidate;
import com.dalverix.card.exceptions.NoDataFoundException;
import com.dalverix.card.mapper.OrganizationMapper;
import com.dalverix.card.model.OrgDashboardList;
import com.dalverix.card.repository.CandidateRepository;
import com.dalverix.card.repository.OrganizationRepository;
import com.dalverix.card.service.OrganizationService;
import com.management.inbound.Organization;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OrganizationServiceImpl implements OrganizationService {

  @Autowired OrganizationRepository organizationRepository;

  @Autowired CandidateRepository candidateRepository;

  @Autowired OrganizationMapper organizationMapper;

  @Autowired PasswordEncoder passwordEncoder;

  @Override
  public String saveOrganization(Organization organization) {

    com.dalverix.card.entity.Organization organizationEntity =
        organizationMapper.mapOrgDTOTOOrgEntity(organization);
    // The generated password is stored hashed and told only in this answer
    String password = organizationEntity.getSuperUserPassword();
    organizationEntity.setSuperUserPassword(passwordEncoder.encode(password));
    com.dalverix.card.entity.Organization savedOrganization = organizationRepository.save(organizationEntity);

    Integer id = savedOrganization.getOrgId();
    // A missing id after save counts as a failed save and throws NoDataFoundException instead of
    // returning a message.
    if (id != null) {
      return Constants.SUCCESS_MESSAGE + id + ", super user: "
          + savedOrganization.getSuperUserName() + ", password: " + password;
    } else {
      throw new NoDataFoundException("save Failed", "Data is not saved Successfully");
    }
  }

  @Override
  public List<Organization> allOrganizations() {
    List<com.dalverix.card.entity.Organization> organizationList = organizationRepository.findAll();
    return organizationMapper.mapOrgEntityTOOrgDTO(organizationList);
  }

  @Override
  public List<OrgDashboardList> allStudentsByOrg() {

    List<Candidate> candidateList = candidateRepository.findAll();

    // Counts candidates per organization id, e.g. candidates in orgs 1, 1 and 2 give {1=2, 2=1}.
    Map<Integer, Long> map =
        new HashMap<>(
            candidateList.stream()
                .collect(
                    Collectors.groupingBy(Candidate::getOrganizationId, Collectors.counting())));
    System.out.println("Map of values:  " + map);
    List<OrgDashboardList> orgDashboardLists = new ArrayList<>();
    // With no candidates at all, every organization is listed with count 0.
    if (map.size() == 0) {
      List<com.dalverix.card.entity.Organization> organizations = organizationRepository.findAll();
      organizations.forEach(
          organization -> {
            OrgDashboardList orgDashboard = new OrgDashboardList();
            orgDashboard.setOrgId(organization.getOrgId());
            orgDashboard.setOrgName(organization.getOrgName());
            orgDashboard.setStudentsCount(0L);
            orgDashboardLists.add(orgDashboard);
          });

    } else {
      List<com.dalverix.card.entity.Organization> organizations = organizationRepository.findAll();
      List<com.dalverix.card.entity.Organization> matchedList = new ArrayList<>();
      Set<com.dalverix.card.entity.Organization> unMatchedList = new HashSet<>();
      System.out.println(organizations);
      // For each counted id, this collects the organization with that id into matchedList and any
      // organization without candidates into unMatchedList. The set keeps the latter from being
      // added once per map entry.
      map.forEach(
          (key, value) ->
              organizations.forEach(
                  organization -> {
                    if (Objects.equals(key, organization.getOrgId())) {
                      matchedList.add(organization);
                    }
                    if (!map.containsKey(organization.getOrgId())) {
                      unMatchedList.add(organization);
                    }
                  }));

      // Emits one row per counted organization with its count; a counted id with no matching
      // organization produces no row.
      map.forEach(
          (key, value) ->
              matchedList.forEach(
                  org -> {
                    if (Objects.equals(key, org.getOrgId())) {
                      OrgDashboardList orgDashboard = new OrgDashboardList();
                      orgDashboard.setOrgId(org.getOrgId());
                      orgDashboard.setOrgName(org.getOrgName());
                      orgDashboard.setStudentsCount(value);
                      orgDashboardLists.add(orgDashboard);
                    }
                  }));
      // Continuing the example with organizations 1, 2 and 3, the rows are 1 with 2, 2 with 1,
      // then 3 with 0. Order follows HashMap and HashSet iteration, not org id.
      unMatchedList.forEach(
          org -> {
            OrgDashboardList orgDashboard = new OrgDashboardList();
            orgDashboard.setOrgId(org.getOrgId());
            orgDashboard.setOrgName(org.getOrgName());
            orgDashboard.setStudentsCount(0L);
            orgDashboardLists.add(orgDashboard);
          });
    }
    return orgDashboardLists;

  }

  @Override
  @Transactional
  public void deleteOrganization(Integer id) {
    // Delegates to the repository's updateOrganizationStatus inside a transaction instead of
    // calling a delete.
    organizationRepository.updateOrganizationStatus(id);
  }

  // The fields mapped from the body replace the stored ones where given; the super user's login,
  // createdTime and isActive are kept
  @Override
  public String updateOrganization(Organization organization) {
    // Looks the organization up by the body's schoolId; an unknown id throws NoDataFoundException
    // before anything changes.
    com.dalverix.card.entity.Organization stored =
        organizationRepository
            .findById(organization.getSchoolId())
            .orElseThrow(
                () ->
                    new NoDataFoundException(
                        "update Failed", "No organization with Id: " + organization.getSchoolId()));
    BeanWrapper changes = new BeanWrapperImpl(organizationMapper.mapOrgDTOTOOrgEntity(organization));
    List<String> kept =
        new ArrayList<>(List.of("superUserName", "superUserPassword", "createdTime", "isActive"));
    // Every property the mapper left null joins the ignore list, so a body giving only a new name
    // changes just that field; a null can never clear a stored value.
    for (PropertyDescriptor property : changes.getPropertyDescriptors()) {
      if (changes.getPropertyValue(property.getName()) == null) {
        kept.add(property.getName());
      }
    }
    // Copies the remaining non-null properties onto the loaded entity, then saves it and reports
    // the stored id.
    BeanUtils.copyProperties(changes.getWrappedInstance(), stored, kept.toArray(new String[0]));
    return "Organization updated successfully with Id: " + organizationRepository.save(stored).getOrgId();
  }
}
