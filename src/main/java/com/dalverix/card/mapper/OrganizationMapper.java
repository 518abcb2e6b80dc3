/*
 * Builds new Organization entities from inbound organization requests and maps stored
 * organizations back into inbound objects for listing. On creation the mapping supplies a
 * generated super-user name and a random UUID password, marks the record active and stamps both
 * times. OrganizationMapperImpl carries out that mapping and calls generateRandomUsername from
 * here.
 */
package com.dalverix.card.mapper;

import com.dalverix.card.entity.Organization;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.mapstruct.CollectionMappingStrategy;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.NullValueCheckStrategy;

@Mapper(componentModel = "spring",nullValueCheckStrategy = NullValueCheckStrategy.ALWAYS,
        collectionMappingStrategy = CollectionMappingStrategy.ADDER_PREFERRED)
public interface OrganizationMapper {
    /**
     * schoolName becomes orgName, and other fields with the same name on both sides, such as
     * phone, email and address, are copied as they stand.
     */
    @Mappings({
            @Mapping(target = "orgName", source = "organization.schoolName"),
            @Mapping(target = "isActive",constant = "1"),
            @Mapping(target = "modifiedTime", expression = "java(java.time.LocalDateTime.now())"),
            @Mapping(target = "createdTime", expression = "java(java.time.LocalDateTime.now())"),
            @Mapping(target = "superUserName", expression = "java(generateRandomUsername())"),
            @Mapping(target = "superUserPassword", expression = "java(java.util.UUID.randomUUID().toString())"),
    })
    Organization mapOrgDTOTOOrgEntity(com.management.inbound.Organization organization);

    /**
     * Produces a random name made of the uppercase letters A to Z.
     */
    default String generateRandomUsername(){
        Random rand=new Random();
        String lexicon = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        Set<String> identifiers = new HashSet<String>();

        StringBuilder builder = new StringBuilder();
        while(builder.toString().length()==0) {
            // nextInt(5) yields 0 to 4, so the length ranges from 5 to 9; a draw of 2 gives a
            // seven-letter name.
            int length = rand.nextInt(5)+5;
            for(int i=0;i<length;i++) {
                // Each letter is picked independently, so letters may repeat.
                builder.append(lexicon.charAt(rand.nextInt(lexicon.length())));
            }
            if(identifiers.contains(builder.toString())) {
                builder = new StringBuilder();
            }
        }
        return builder.toString();
    }

    /**
     * A null list throws a NullPointerException at stream(). superUserName is copied out but
     * superUserPassword is not, so listings never carry the password.
     */
    default List<com.management.inbound.Organization> mapOrgEntityTOOrgDTO(List<Organization> entityOrganization){
        List<com.management.inbound.Organization> organizationList = new ArrayList<>();
        entityOrganization.stream().forEach(entityOrgData -> {
            var orgDTO = new com.management.inbound.Organization();
            orgDTO.setSchoolId(entityOrgData.getOrgId());
            orgDTO.setAddress(entityOrgData.getAddress());
            orgDTO.setCity(entityOrgData.getCity());
            orgDTO.setDistrict(entityOrgData.getDistrict());
            orgDTO.setEmail(entityOrgData.getEmail());
            orgDTO.setPhone(entityOrgData.getPhone());
            orgDTO.setSchoolName(entityOrgData.getOrgName());
            orgDTO.setPincode(entityOrgData.getPincode());
            orgDTO.setState(entityOrgData.getState());
            orgDTO.setTemplateTypeLink(entityOrgData.getTemplateTypeLink());
            orgDTO.setWebsite(entityOrgData.getWebsite());
            orgDTO.setSuperUserName(entityOrgData.getSuperUserName());
            organizationList.add(orgDTO);
        });
 return organizationList;
    }
}
