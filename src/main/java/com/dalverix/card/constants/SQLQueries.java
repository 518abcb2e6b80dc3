/*
 * Holds INSERT statements with positional placeholders for organisation, organiser, member and
 * scheme rows.
 */
package com.dalverix.card.constants;

public class SQLQueries {
    /**
     * Values bind by position, so callers must set them in exactly the listed column order: six
     * here, then nine, eight and nine below.
     */
    public static final String SAVE_ORGANISATION_QUERY = "INSERT INTO `organisation` (`org_name`, `legal_id`, `estd_date`, `chariman_name`, `super_user_name`, `super_user_password`) VALUES (?, ?, ?,?, ?,?);";
    public static final String SAVE_ORGANISER_QUERY = "INSERT INTO `organiser` (`organiser_name`,`age_in_field`, `phone`, `email`, `pan`, `address`, `dob`, `doj`, `org_id`) VALUES (?,?,?,?,?,?,?,?,?)";
    public static final String SAVE_MEMBER_QUERY = "INSERT INTO `members` (`name`, `phone`, `email`, `pan`, `address`, `doj`, `added_by`, `org_id`) VALUES (?,?,?,?,?,?,?,?)";
    /**
     * The backticks let limit and type serve as column names.
     */
    public static final String SAVE_SCHEMA_QUERY = "INSERT INTO `scheme` (`scheme_name`, `limit`, `duration`, `start_date`, `type`, `date_to_pay`, `total_members`, `monthly_amount`, `organiser_id`) VALUES (?,?,?,?,?,?,?,?,?)";

}
