/*
 * Hand-written Spring component implementing the OrganizationMapper creation mapping. It returns
 * null for null input; otherwise it copies each non-null request field into a new Organization and
 * then fills in the generated and fixed fields.
 */
package com.dalverix.card.mapper;

import com.dalverix.card.entity.Organization;

import java.time.LocalDateTime;
import java.util.UUID;

import org.springframework.stereotype.Component;

@Component
public class OrganizationMapperImpl implements OrganizationMapper {

    @Override
    public Organization mapOrgDTOTOOrgEntity(com.management.inbound.Organization organization) {
        if ( organization == null ) {
            return null;
        }

        Organization organizationEntity = new Organization();

        // Each request field is checked for null before it is set, so an absent value leaves the
        // new entity's field as constructed.
        if ( organization.getSchoolName() != null ) {
            organizationEntity.setOrgName( organization.getSchoolName() );
        }
        if ( organization.getPhone() != null ) {
            organizationEntity.setPhone( organization.getPhone() );
        }
        if ( organization.getEmail() != null ) {
            organizationEntity.setEmail( organization.getEmail() );
        }
        if ( organization.getWebsite() != null ) {
            organizationEntity.setWebsite( organization.getWebsite() );
        }
        if ( organization.getTemplateTypeLink() != null ) {
            organizationEntity.setTemplateTypeLink( organization.getTemplateTypeLink() );
        }
        if ( organization.getAddress() != null ) {
            organizationEntity.setAddress( organization.getAddress() );
        }
        if ( organization.getCity() != null ) {
            organizationEntity.setCity( organization.getCity() );
        }
        if ( organization.getDistrict() != null ) {
            organizationEntity.setDistrict( organization.getDistrict() );
        }
        if ( organization.getState() != null ) {
            organizationEntity.setState( organization.getState() );
        }
        if ( organization.getPincode() != null ) {
            organizationEntity.setPincode( organization.getPincode() );
        }
        // These run on every call whatever the input: a fresh UUID string as the password, a
        // random username of 5 to 9 letters from the interface's default method, an active flag of
        // 1, and both timestamps.
        organizationEntity.setModifiedTime(LocalDateTime.now());
        organizationEntity.setSuperUserPassword(UUID.randomUUID().toString());
        organizationEntity.setSuperUserName(generateRandomUsername());
        // createdTime comes from its own now() call after modifiedTime, so it can be slightly
        // later than modifiedTime.
        organizationEntity.setCreatedTime(LocalDateTime.now());
        organizationEntity.setIsActive(1);
        return organizationEntity;
    }
}
