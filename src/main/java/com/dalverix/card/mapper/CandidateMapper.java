/*
 * Converts candidates between the inbound API form and the persisted Candidate entity. The
 * annotated method turns a CandidateDTO, an organization id and an ID card file path into a new
 * entity, filling the bookkeeping fields with fixed values and the current time, and
 * CandidateMapperImpl carries out that mapping. The two default methods work the other way,
 * copying entity fields into com.management.inbound.Candidate objects for a list view and for a
 * single-record edit view.
 */
package com.dalverix.card.mapper;

import com.dalverix.card.entity.Candidate;
import com.dalverix.card.model.CandidateDTO;

import java.util.ArrayList;
import java.util.List;

import org.mapstruct.CollectionMappingStrategy;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.NullValueCheckStrategy;

/**
 * With the ALWAYS null check, each source property is tested for null before its setter is called,
 * so a null input value leaves the target field untouched; ADDER_PREFERRED fills collection
 * targets through adder methods where they exist.
 */
@Mapper(componentModel = "spring",nullValueCheckStrategy = NullValueCheckStrategy.ALWAYS,
        collectionMappingStrategy = CollectionMappingStrategy.ADDER_PREFERRED)
public interface CandidateMapper {

    /**
     * The properties listed here are renamed or given fixed values, and any other property with
     * the same name on both sides, such as motherName or dob, is copied as it stands. The
     * constants "0" and "1" are converted to the target field types, and profileImage always
     * receives the literal "image".
     */
    @Mappings({
            @Mapping(target = "name", source = "candidate.studentName"),
            @Mapping(target = "fatherName", source = "candidate.fatherGuardianName"),
            @Mapping(target = "primaryPhone", source = "candidate.phoneNumber"),
            @Mapping(target = "sosPhone", source = "candidate.emergencyNumber"),
            @Mapping(target = "readyForPrint",constant = "0"),
            @Mapping(target = "isPrint",constant = "0"),
            @Mapping(target = "idCardPath",source = "filePath"),
            @Mapping(target = "isActive",constant = "1"),
            @Mapping(target = "modifiedTs", expression = "java(java.time.LocalDateTime.now())"),
            @Mapping(target = "createdTs", expression = "java(java.time.LocalDateTime.now())"),
            @Mapping(target = "organizationId", source = "orgId"),
            @Mapping(target = "profileImage", constant = "image"),
    })
    Candidate mapCandidateDTOTOCandidateEntity(CandidateDTO candidate, Integer orgId, String filePath);

    /**
     * A null list fails at the stream call with a NullPointerException, an empty list gives an
     * empty result, and the input order is kept.
     */
    default List<com.management.inbound.Candidate> mapCandidateEntityTOCandidateDTO(List<Candidate> entityCandidates){
        List<com.management.inbound.Candidate> candidateList = new ArrayList<>();
        entityCandidates.stream().forEach(entityCandidateData -> {
            com.management.inbound.Candidate candidateDTO = new com.management.inbound.Candidate();
            candidateDTO.setStudentId(entityCandidateData.getCandidateId());
            candidateDTO.setStudentName(entityCandidateData.getName());
            candidateDTO.setAddress(entityCandidateData.getAddress());
            candidateDTO.setCity(entityCandidateData.getCity());
            candidateDTO.setDistrict(entityCandidateData.getDistrict());
            candidateDTO.setEmail(entityCandidateData.getEmail());
            candidateDTO.setPhoneNumber(entityCandidateData.getPrimaryPhone());
            candidateDTO.setEmergencyNumber(entityCandidateData.getSosPhone());
            candidateDTO.setPincode(entityCandidateData.getPincode());
            candidateDTO.setState(entityCandidateData.getState());
            candidateDTO.setBloodGroup(entityCandidateData.getBloodGroup());
            candidateDTO.setClassName(entityCandidateData.getClassName());
            candidateDTO.setDob(entityCandidateData.getDob());
            candidateDTO.setDoj(entityCandidateData.getDoj());
            candidateDTO.setFatherGuardianName(entityCandidateData.getFatherName());
            candidateDTO.setMotherName(entityCandidateData.getMotherName());
            candidateDTO.setRollNumber(entityCandidateData.getRollNumber());
            candidateDTO.setSection(entityCandidateData.getSection());
            // readyForPrint is copied only in this list form and not in the edit form below; the
            // print, image, card path and organization fields are never copied back.
            candidateDTO.setReadyForPrint(entityCandidateData.getReadyForPrint());
            candidateList.add(candidateDTO);
        });
        return candidateList;
    }

    /**
     * Copies the same fields as the list method for a single entity, but leaves out readyForPrint;
     * a null entity throws a NullPointerException.
     */
    default com.management.inbound.Candidate mapCandidateEntityTOCandidateDTOEdit(Candidate entityCandidate){
            com.management.inbound.Candidate candidateDTO = new com.management.inbound.Candidate();
            candidateDTO.setStudentId(entityCandidate.getCandidateId());
            candidateDTO.setStudentName(entityCandidate.getName());
            candidateDTO.setAddress(entityCandidate.getAddress());
            candidateDTO.setCity(entityCandidate.getCity());
            candidateDTO.setDistrict(entityCandidate.getDistrict());
            candidateDTO.setEmail(entityCandidate.getEmail());
            candidateDTO.setPhoneNumber(entityCandidate.getPrimaryPhone());
            candidateDTO.setEmergencyNumber(entityCandidate.getSosPhone());
            candidateDTO.setPincode(entityCandidate.getPincode());
            candidateDTO.setState(entityCandidate.getState());
            candidateDTO.setBloodGroup(entityCandidate.getBloodGroup());
            candidateDTO.setClassName(entityCandidate.getClassName());
            candidateDTO.setDob(entityCandidate.getDob());
            candidateDTO.setDoj(entityCandidate.getDoj());
            candidateDTO.setFatherGuardianName(entityCandidate.getFatherName());
            candidateDTO.setMotherName(entityCandidate.getMotherName());
            candidateDTO.setRollNumber(entityCandidate.getRollNumber());
            candidateDTO.setSection(entityCandidate.getSection());
        return candidateDTO;
    }



}
