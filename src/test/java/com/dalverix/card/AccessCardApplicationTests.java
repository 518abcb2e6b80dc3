/*
 * Boots the whole application against a MariaDB test database that is created if it is missing,
 * with the schema created and dropped around the context. Template and card storage are moved
 * under target/test-store. Each test drives the endpoints through MockMvc and reads the response
 * envelope with data(). It checks stored state with JdbcTemplate and opens the generated card docx
 * as a zip. Every test creates its own organizations and candidates and finds them by the ids
 * parsed from the save answers, so the tests do not depend on what else is in the shared database.
 */
package com.dalverix.card;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;

/**
 * The store paths are relative to the working directory; cardPart reads cards back from the same
 * cards folder.
 */
@SpringBootTest(properties = {
        "spring.datasource.url=jdbc:mariadb://localhost:3306/access_card_test?createDatabaseIfNotExist=true",
        "spring.jpa.hibernate.ddl-auto=create-drop",
        "base.path.template.store=target/test-store/templates",
        "base.path.actual.template.store=target/test-store/cards"})
@AutoConfigureMockMvc
class AccessCardApplicationTests {

    // className "5" decides the /5/ folder that cardPart opens, and rollNumber 12 plus the name
    // give the card file name "12_Asha Rao". Other tests change one field with string replace:
    // "\"5\"" and "\"A\"" each occur only once, as the class and the section.
    private static final String CANDIDATE = "{\"studentName\":\"Asha Rao\",\"fatherGuardianName\":\"Ravi Rao\","
            + "\"className\":\"5\",\"section\":\"A\",\"rollNumber\":12,\"phoneNumber\":\"98450\",\"emergencyNumber\":\"99000\"}";

    @Autowired
    MockMvc mockMvc;

    @Autowired
    JdbcTemplate jdbcTemplate;

    private final ObjectMapper objectMapper = new ObjectMapper();

    @Test
    void pingAnswersPong() throws Exception {
        mockMvc.perform(get("/ping")).andExpect(content().string("pong"));
    }

    @Test
    void loginKnowsTheAdminAndTheSuperUserAndRefusesAWrongPassword() throws Exception {
        // The save answer is one string of the form "Organization saved successfully with Id: N,
        // ..., password: P", and it also contains "super user: " followed by the name.
        String answer = saveOrganizationAnswer("1");
        int orgId = idOf(answer);
        JsonNode organization = organization(orgId);
        String superUser = organization.get("superUserName").asText();
        assertThat(answer).contains("super user: " + superUser);
        // The listing returns a null password.
        assertThat(organization.get("superUserPassword").isNull()).isTrue();
        assertThat(jdbcTemplate.queryForObject("select super_user_password from organization where org_id = ?",
                String.class, orgId)).startsWith("$2").doesNotContain(passwordOf(answer));
        // The fixed admin credentials are answered with isAdmin true and need no organization.
        login("admin", "admin123").andExpect(jsonPath("$.data.isAdmin").value(true));
        login(superUser, passwordOf(answer)).andExpect(jsonPath("$.data.orgId").value(orgId));
        // A known user with the wrong password gets 400 and this exact message.
        login(superUser, "Test123").andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("user Name/Password are not matched"));
    }

    @Test
    void organizationsAreSavedListedCountedAndDeactivated() throws Exception {
        int orgId = saveOrganization("1");
        int withCandidate = saveOrganization("1");
        saveCandidate(withCandidate, CANDIDATE, "photo");
        assertThat(organization(orgId).get("schoolName").asText()).isEqualTo("Green Valley");
        // Other tests' organizations are listed too, so anyMatch looks only for these two ids,
        // with counts 0 and 1.
        JsonNode counts = data(mockMvc.perform(get("/org/showAllByOrg")).andReturn().getResponse().getContentAsString());
        assertThat(counts).anyMatch(o -> o.get("orgId").asInt() == orgId && o.get("studentsCount").asLong() == 0)
                .anyMatch(o -> o.get("orgId").asInt() == withCandidate && o.get("studentsCount").asLong() == 1);
        // Delete only deactivates; the row must still exist with is_active 0.
        mockMvc.perform(delete("/org/deleteOrganization/" + orgId)).andExpect(status().isOk());
        assertThat(jdbcTemplate.queryForObject("select is_active from organization where org_id = ?", Integer.class, orgId))
                .isZero();
    }

    @Test
    void templateIsStoredAndListedWhileActive() throws Exception {
        JsonNode template = uploadTemplate();
        // The renderCode comes back exactly as it was passed in the upload parameter.
        assertThat(template.get("renderCode").asText()).isEqualTo("rId7");
        assertThat(Paths.get("target/test-store/templates", template.get("storePath").asText())).exists();
        // The template is deactivated directly in the database, and the listing must then leave it
        // out.
        jdbcTemplate.update("update base_template set is_active = 0 where template_id = ?", template.get("templateId").asInt());
        assertThat(data(mockMvc.perform(get("/getAllTemplates")).andReturn().getResponse().getContentAsString()))
                .noneMatch(t -> t.get("templateId").equals(template.get("templateId")));
    }

    @Test
    void candidatesAreSavedListedCountedShownAndDeleted() throws Exception {
        int orgId = saveOrganization("1");
        int candidateId = saveCandidate(orgId, CANDIDATE, "photo");
        saveCandidate(orgId, CANDIDATE.replace("\"5\"", "\"6\""), "photo");
        // Two different id_card_path values for the candidates in classes 5 and 6.
        assertThat(jdbcTemplate.queryForList("select distinct id_card_path from candidate where org_id = ?", orgId))
                .hasSize(2);
        // The className filter returns only the class 5 candidate, and studentId is the candidate
        // id.
        mockMvc.perform(get("/showAllCandidates/" + orgId).param("className", "5"))
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].studentId").value(candidateId));
        // The answer maps each class name to its count, so "$.data.5" reads the key "5".
        mockMvc.perform(get("/showAllCandidatesByClass/" + orgId))
                .andExpect(jsonPath("$.data.5").value(1)).andExpect(jsonPath("$.data.6").value(1));
        mockMvc.perform(get("/editCandidateDetails").param("candidateId", "" + candidateId))
                .andExpect(jsonPath("$.data.studentName").value("Asha Rao"))
                .andExpect(jsonPath("$.data.fatherGuardianName").value("Ravi Rao"));
        mockMvc.perform(delete("/deleteCandidate/" + candidateId)).andExpect(status().isOk());
        mockMvc.perform(get("/showAllCandidates/" + orgId).param("className", "5"))
                .andExpect(jsonPath("$.data.length()").value(0));
    }

    @Test
    void submitPrintFillsTheTemplateWithTheCandidateAndPhoto() throws Exception {
        // Links the organization to the freshly uploaded template by passing its id as
        // templateTypeLink.
        int orgId = saveOrganization(uploadTemplate().get("templateId").asText());
        int candidateId = saveCandidate(orgId, CANDIDATE, "first photo");
        mockMvc.perform(put("/submitPrint/" + orgId + "/" + candidateId)).andExpect(status().isOk());
        // Submitting for print sets ready_for_print to 1 and writes the card file.
        assertThat(jdbcTemplate.queryForObject("select ready_for_print from candidate where candidate_id = ?",
                Integer.class, candidateId)).isOne();
        // The angle brackets make sure the name stands as a complete text value in the XML.
        assertCard(orgId, "12_Asha Rao", ">Asha Rao<", "first photo");
        // None of the template's placeholder tokens may remain in the card.
        assertThat(cardPart(orgId, "12_Asha Rao", "word/document.xml")).contains(">12<", ">99000<")
                .doesNotContain("CANDIDATENAME", "ROLLNUMBER", "SOSPHONE");
    }

    @Test
    void editWithAPhotoKeepsTheEmergencyNumberAndPrintsTheNewPhoto() throws Exception {
        int orgId = saveOrganization(uploadTemplate().get("templateId").asText());
        int candidateId = saveCandidate(orgId, CANDIDATE, "first photo");
        String edited = CANDIDATE.replace("Asha Rao", "Asha R").replace("99000", "11111");
        // The new name changes the card file name to "12_Asha R", and the new photo must replace
        // the first one.
        editCandidate(orgId, candidateId, edited, "second photo").andExpect(status().isOk());
        mockMvc.perform(get("/editCandidateDetails").param("candidateId", "" + candidateId))
                .andExpect(jsonPath("$.data.studentName").value("Asha R"))
                .andExpect(jsonPath("$.data.emergencyNumber").value("11111"));
        mockMvc.perform(put("/submitPrint/" + orgId + "/" + candidateId)).andExpect(status().isOk());
        assertCard(orgId, "12_Asha R", ">11111<", "second photo");
    }

    @Test
    void editWithoutAPhotoChangesTheDetailsAndKeepsThePhoto() throws Exception {
        int orgId = saveOrganization(uploadTemplate().get("templateId").asText());
        int candidateId = saveCandidate(orgId, CANDIDATE, "kept photo");
        // No photo arguments means no file part, so the stored photo must be reused on the next
        // print.
        editCandidate(orgId, candidateId, CANDIDATE.replace("\"A\"", "\"B\"")).andExpect(status().isOk());
        mockMvc.perform(get("/editCandidateDetails").param("candidateId", "" + candidateId))
                .andExpect(jsonPath("$.data.section").value("B"));
        mockMvc.perform(put("/submitPrint/" + orgId + "/" + candidateId)).andExpect(status().isOk());
        assertCard(orgId, "12_Asha Rao", ">B<", "kept photo");
        // An unknown candidate id gives 404 and must not leave a new candidate row without an
        // organization.
        editCandidate(orgId, 987654, CANDIDATE).andExpect(status().isNotFound());
        assertThat(jdbcTemplate.queryForObject("select count(*) from candidate where org_id is null", Integer.class)).isZero();
    }

    @Test
    void updateOrganizationChangesTheGivenFieldsAndKeepsTheSuperUserLogin() throws Exception {
        String answer = saveOrganizationAnswer("1");
        int orgId = idOf(answer);
        String superUser = organization(orgId).get("superUserName").asText();
        // The body carries only the id and city; every other field must stay as it was.
        mockMvc.perform(patch("/org/updateOrganization").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"schoolId\":" + orgId + ",\"city\":\"Mumbai\"}"))
                .andExpect(content().string("Organization updated successfully with Id: " + orgId));
        JsonNode organization = organization(orgId);
        assertThat(organization.get("city").asText()).isEqualTo("Mumbai");
        assertThat(organization.get("schoolName").asText()).isEqualTo("Green Valley");
        // The super user's password still works after the update.
        login(superUser, passwordOf(answer)).andExpect(jsonPath("$.data.orgId").value(orgId));
    }

    @Test
    void updateOfAnUnknownOrganizationIsAnsweredByTheExceptionAdvice() throws Exception {
        // The exception advice answers with 404 and a plain-text message.
        mockMvc.perform(patch("/org/updateOrganization").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"schoolId\":987654,\"city\":\"Mumbai\"}"))
                .andExpect(status().isNotFound()).andExpect(content().string("No organization with Id: 987654"));
    }

    private ResultActions login(String userName, String passWord) throws Exception {
        // The JSON is built by concatenation, so names and passwords must not contain quotes.
        return mockMvc.perform(post("/login").contentType(MediaType.APPLICATION_JSON)
                .content("{\"userName\":\"" + userName + "\",\"passWord\":\"" + passWord + "\"}"));
    }

    private int saveOrganization(String templateTypeLink) throws Exception {
        return idOf(saveOrganizationAnswer(templateTypeLink));
    }

    // Every organization is saved with the name Green Valley and the city Pune; only the template
    // link varies.
    private String saveOrganizationAnswer(String templateTypeLink) throws Exception {
        String body = mockMvc.perform(post("/org/saveOrganization").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"schoolName\":\"Green Valley\",\"city\":\"Pune\",\"templateTypeLink\":\"" + templateTypeLink + "\"}"))
                .andReturn().getResponse().getContentAsString();
        return data(body).asText();
    }

    private int idOf(String answer) {
        // For "Organization saved successfully with Id: 42, super user: u, password: p", this
        // leaves "42". An answer of any other shape comes back unchanged and parseInt throws.
        return Integer.parseInt(answer.replaceAll("Organization saved successfully with Id: (\\d+),.*", "$1"));
    }

    private String passwordOf(String answer) {
        // The greedy match removes everything up to the last ", password: ", so the example answer
        // leaves "p".
        return answer.replaceAll(".*, password: ", "");
    }

    private JsonNode organization(int orgId) throws Exception {
        // A linear search over the full listing that fails the test if the id is missing.
        JsonNode all = data(mockMvc.perform(get("/org/showAll")).andReturn().getResponse().getContentAsString());
        for (JsonNode organization : all) {
            if (organization.get("schoolId").asInt() == orgId) {
                return organization;
            }
        }
        throw new AssertionError("organization " + orgId + " is not listed");
    }

    private JsonNode uploadTemplate() throws Exception {
        // The template must be on the test classpath and must contain a picture relationship rId7
        // for the photo replacement.
        byte[] docx = getClass().getResourceAsStream("/card-template.docx").readAllBytes();
        mockMvc.perform(multipart("/template").file(new MockMultipartFile("file", "card.docx", null, docx))
                        .param("template", "{\"name\":\"Classic\",\"orientation\":\"portrait\",\"renderCode\":\"rId7\"}"))
                .andExpect(jsonPath("$.message").value("File Saved successfully"));
        JsonNode templates = data(mockMvc.perform(get("/getAllTemplates")).andReturn().getResponse().getContentAsString());
        // Takes the last listed template as the one just uploaded.
        return templates.get(templates.size() - 1);
    }

    private int saveCandidate(int orgId, String candidate, String photo) throws Exception {
        String body = mockMvc.perform(multipart("/saveCandidate/" + orgId)
                        .file(new MockMultipartFile("file", "photo.jpg", null, photo.getBytes()))
                        .param("candidate", candidate))
                .andReturn().getResponse().getContentAsString();
        // The id is whatever follows the fixed prefix of the success message.
        return Integer.parseInt(data(body).asText().replace("Candidate saved successfully with Id: ", ""));
    }

    private ResultActions editCandidate(int orgId, int candidateId, String candidate, String... photo) throws Exception {
        // The method is given explicitly because a multipart request defaults to POST.
        MockMultipartHttpServletRequestBuilder request = multipart(HttpMethod.PUT, "/editCandidate/" + orgId);
        // Zero photos sends no file part at all.
        for (String bytes : photo) {
            request.file(new MockMultipartFile("file", "photo.jpg", null, bytes.getBytes()));
        }
        return mockMvc.perform(request.param("candidate", candidate).param("candidateId", "" + candidateId));
    }

    private void assertCard(int orgId, String fileName, String text, String photo) throws IOException {
        assertThat(cardPart(orgId, fileName, "word/document.xml")).contains(text);
        // The raw photo bytes are compared as text against the picture part.
        assertThat(cardPart(orgId, fileName, "word/media/image1.png")).isEqualTo(photo);
    }

    private String cardPart(int orgId, String fileName, String part) throws IOException {
        // The class folder is fixed at "5", so this reads only cards of class 5 candidates.
        try (ZipFile card = new ZipFile("target/test-store/cards/" + orgId + "/5/" + fileName + ".docx")) {
            return new String(card.getInputStream(card.getEntry(part)).readAllBytes());
        }
    }

    private JsonNode data(String body) throws IOException {
        // Returns null if the body has no data field.
        return objectMapper.readTree(body).get("data");
    }
}
