/*
 * Hand-written implementation of the CandidateMapper entity mapping, registered as a Spring
 * component so it can be injected wherever the mapper interface is used. It copies each non-null
 * CandidateDTO field into a new Candidate entity, then applies the organization id, the card file
 * path and the fixed status values.
 */
package com.dalverix.card.mapper;

import com.dalverix.card.entity.Candidate;
import com.dalverix.card.model.CandidateDTO;

import java.time.LocalDateTime;

import org.springframework.stereotype.Component;

@Component
public class CandidateMapperImpl implements CandidateMapper{
    @Override
    public Candidate mapCandidateDTOTOCandidateEntity(CandidateDTO candidate, Integer orgId, String filePath) {
        // Null is returned only when all three arguments are null; with a null candidate but an
        // orgId of, say, 7, the result still carries organization 7 along with the fixed flags and
        // timestamps.
        if ( candidate == null && orgId == null && filePath == null ) {
            return null;
        }

        Candidate candidateEntity = new Candidate();

        // Each field is set only when its source is non-null, so a missing value leaves whatever
        // the new entity already holds.
        if ( candidate != null ) {
            if ( candidate.getFatherGuardianName() != null ) {
                candidateEntity.setFatherName( candidate.getFatherGuardianName() );
            }
            if ( candidate.getEmergencyNumber() != null ) {
                candidateEntity.setSosPhone( candidate.getEmergencyNumber() );
            }
            if ( candidate.getPhoneNumber() != null ) {
                candidateEntity.setPrimaryPhone( candidate.getPhoneNumber() );
            }
            if ( candidate.getStudentName() != null ) {
                candidateEntity.setName( candidate.getStudentName() );
            }
            if ( candidate.getMotherName() != null ) {
                candidateEntity.setMotherName( candidate.getMotherName() );
            }
            if ( candidate.getDob() != null ) {
                candidateEntity.setDob( candidate.getDob() );
            }
            if ( candidate.getClassName() != null ) {
                candidateEntity.setClassName( candidate.getClassName() );
            }
            if ( candidate.getSection() != null ) {
                candidateEntity.setSection( candidate.getSection() );
            }
            if ( candidate.getRollNumber() != null ) {
                candidateEntity.setRollNumber( candidate.getRollNumber() );
            }
            if ( candidate.getBloodGroup() != null ) {
                candidateEntity.setBloodGroup( candidate.getBloodGroup() );
            }
            if ( candidate.getAddress() != null ) {
                candidateEntity.setAddress( candidate.getAddress() );
            }
            if ( candidate.getCity() != null ) {
                candidateEntity.setCity( candidate.getCity() );
            }
            if ( candidate.getDistrict() != null ) {
                candidateEntity.setDistrict( candidate.getDistrict() );
            }
            if ( candidate.getState() != null ) {
                candidateEntity.setState( candidate.getState() );
            }
            if ( candidate.getPincode() != null ) {
                candidateEntity.setPincode( candidate.getPincode() );
            }
            if ( candidate.getEmail() != null ) {
                candidateEntity.setEmail( candidate.getEmail() );
            }
            if ( candidate.getDoj() != null ) {
                candidateEntity.setDoj( candidate.getDoj() );
            }
        }
        // orgId and filePath are applied independently of candidate and follow the same rule of
        // skipping nulls.
        if ( orgId != null ) {
            candidateEntity.setOrganizationId( orgId );
        }
        if ( filePath != null ) {
            candidateEntity.setIdCardPath( filePath );
        }
        // These are set on every call whatever the input: not printed, not ready for print,
        // active, and the placeholder image name.
        candidateEntity.setIsPrint( 0 );
        candidateEntity.setProfileImage( "image" );
        candidateEntity.setIsActive( 1 );
        candidateEntity.setReadyForPrint( 0 );
        // Each timestamp comes from its own now() call, so modifiedTs can be slightly later than
        // createdTs.
        candidateEntity.setCreatedTs( LocalDateTime.now() );
        candidateEntity.setModifiedTs( LocalDateTime.now() );

        return candidateEntity;
    }
}
