/*
 * Holds the full request address of each remote web-service operation as a static string, for
 * screens to hand to their network requests. The complain1 screen, for example, posts to
 * complain_notresponed. Every value is the same service base followed by a slash and an operation
 * name. Each field name equals its operation name, except Get_Max_cust_id1. The class has no
 * methods and is used only through its fields.
 */
package com.Valsavex.Main.scrm;

/**
 * The fields are public, static and not final. Any code can reassign one at run time, and every
 * later request that reads it, from any screen, then goes to the new address.
 */
public class apilink {
    /**
     * Fields are grouped by blank lines only; the grouping and order have no effect, so a new
     * constant can be placed anywhere in the class.
     */
    public static String user_login = "http://erp.example/service.asmx/user_login";
    public static String user_Branch = "http://erp.example/service.asmx/user_Branch";

    /**
     * complain_notresponed is the operation complain1 posts to with no body parameters. It expects
     * a JSON object whose Summary array holds one object per complaint.
     */
    public static String complain_notresponed = "http://erp.example/service.asmx/complain_notresponed";
    public static String complain_counter = "http://erp.example/service.asmx/complain_counter";
    public static String complain_update="http://erp.example/service.asmx/complain_update";
    public static String complain_select_id_basis="http://erp.example/service.asmx/complain_select_id_basis";
    public static String complain_select_name_basis="http://erp.example/service.asmx/complain_select_name_basis";
    public static String complain_select_admin="http://erp.example/service.asmx/complain_select_admin";

    /**
     * Get_Sms and Get_SMS_Insert differ in letter case. Each value is the literal text used as the
     * request path, so keep it exactly as written, including case.
     */
    public static String Get_Sms="http://erp.example/service.asmx/Get_Sms";
    public static String Get_SMS_Insert="http://erp.example/service.asmx/Get_SMS_Insert";

    public static String Get_ESC_DETAIL="http://erp.example/service.asmx/Get_ESC_DETAIL";
    public static String Get_SCH_DETAIL="http://erp.example/service.asmx/Get_SCH_DETAIL";
    public static String Get_idbasis_service_DETAIL="http://erp.example/service.asmx/Get_idbasis_service_DETAIL";
    public static String Get_namebasis_service_DETAIL="http://erp.example/service.asmx/Get_namebasis_service_DETAIL";

    public static String user_position="http://erp.example/service.asmx/user_position";
    public static String user_GPS="http://erp.example/service.asmx/user_GPS";

    public static String GET_CITY_NAME="http://erp.example/service.asmx/GET_CITY_NAME";


    public static String Get_Max_Id="http://erp.example/service.asmx/Get_Max_Id";
    public static String Get_Insert="http://erp.example/service.asmx/Get_Insert";
    /**
     * user_login_android is a separate operation from user_login above. A screen reaches whichever
     * one's field it reads, so swapping the two fields changes which operation is called.
     */
    public static String user_login_android="http://erp.example/service.asmx/user_login_android";


    public static String Get_Update="http://erp.example/service.asmx/Get_Update";
    public static String GET_C_NAME_CELLNO_ADD="http://erp.example/service.asmx/GET_C_NAME_CELLNO_ADD";
    public static String operator_wise_servicedetail="http://erp.example/service.asmx/operator_wise_servicedetail";
    public static String Get_Update_Service="http://erp.example/service.asmx/Get_Update_Service";

    public static String Get_Summary="http://erp.example/service.asmx/Get_Summary";
    public static String Get_Reminderchart="http://erp.example/service.asmx/Get_Reminderchart";

    public static String Get_Update_GPS="http://erp.example/service.asmx/Get_Update_GPS";

    /**
     * The contract constants are spread across the class: this group, then MAX_Contract_Id,
     * GET_CONTRACT_SERVICE_TYPE and the two reminder fields further down. Search by value when
     * looking for every contract address.
     */
    public static String Get_Insert_Contract="http://erp.example/service.asmx/Get_Insert_Contract";
    public static String contract_counter="http://erp.example/service.asmx/contract_counter";
    public static String customer_contract_detail_idbasis="http://erp.example/service.asmx/customer_contract_detail_idbasis";
    public static String customer_contract_detail_namebasis="http://erp.example/service.asmx/customer_contract_detail_namebasis";
    public static String noncustomer_enquiry_count="http://erp.example/service.asmx/noncustomer_enquiry_count";
    public static String noncustomer_enquiry_select="http://erp.example/service.asmx/noncustomer_enquiry_select";
    public static String noncustomer_contract_select="http://erp.example/service.asmx/noncustomer_contract_select";
    public static String referal_total_counter="http://erp.example/service.asmx/referal_total_counter";
    public static String referal_counter_customer_wise="http://erp.example/service.asmx/referal_counter_customer_wise";
    public static String cutomer_count="http://erp.example/service.asmx/cutomer_count";
    public static String getStateCode="http://erp.example/service.asmx/getStateCode";
    public static String Get_Refference="http://erp.example/service.asmx/Get_Refference";

    public static String Get_Max_cust_id="http://erp.example/service.asmx/Get_Max_cust_id";
    public static String Get_insert_client_details="http://erp.example/service.asmx/Get_insert_client_details";
    public static String Single_User_Payment_Reminder = "http://erp.example/service.asmx/Single_User_Payment_Reminder";
    public static String User_Payment_Reminder = "http://erp.example/service.asmx/User_Payment_Reminder";
    public static String Get_Enquiry = "http://erp.example/service.asmx/Get_Enquiry";
    public static String Customer_Details = "http://erp.example/service.asmx/Customer_Details";
    public static String Customer_Contract_Details = "http://erp.example/service.asmx/Customer_Contract_Details";
    public static String Customer_Invoice_Details="http://erp.example/service.asmx/Customer_Invoice_Details";
    public static String Customer_eNQUIRY_Details="http://erp.example/service.asmx/Customer_eNQUIRY_Details";
    public static String GET_invoicepdfandroid="http://erp.example/service.asmx/GET_invoicepdfandroid";
    public static String GET_inventoryandroid="http://erp.example/service.asmx/GET_inventoryandroid";

    /**
     * From here the values keep the operation names exactly as spelled, for example
     * Get_Expense_deatails and get_customermatterialissue. Changing a spelling in a value changes
     * the path that is requested.
     */
    public static String customerlist="http://erp.example/service.asmx/customerlist";
    public static String Get_Expense_update="http://erp.example/service.asmx/Get_Expense_update";
    public static String Get_Expense_insert="http://erp.example/service.asmx/Get_Expense_insert";
    public static String Get_Expense_deatails="http://erp.example/service.asmx/Get_Expense_deatails";
    public static String Get_EXPENSES_recept="http://erp.example/service.asmx/Get_EXPENSES_recept";
    public static String Get_delete_Expense_deatails="http://erp.example/service.asmx/Get_delete_Expense_deatails";
    public static String Get_EXPENSES_INCREMENT="http://erp.example/service.asmx/Get_EXPENSES_INCREMENT";
    public static String MAX_ENQUIRY_NO="http://erp.example/service.asmx/MAX_ENQUIRY_NO";
    public static String Get_Insert_Enquiry_master="http://erp.example/service.asmx/Get_Insert_Enquiry_master";
    public static String GET_CUSTOMER_CONTRACT="http://erp.example/service.asmx/GET_CUSTOMER_CONTRACT";
    public static String eoffer_insert="http://erp.example/service.asmx/eoffer_insert";
    public static String GET_SERVICEID_SERVICE_NAME="http://erp.example/service.asmx/GET_SERVICEID_SERVICE_NAME";
    public static String MAX_Contract_Id="http://erp.example/service.asmx/MAX_Contract_Id";
    public static String GET_CONTRACT_SERVICE_TYPE="http://erp.example/service.asmx/GET_CONTRACT_SERVICE_TYPE";
    public static String Get_Contract_Reminder_Oneday="http://erp.example/service.asmx/Get_Contract_Reminder_Oneday";
    public static String Get_Contract_Reminder_Datewise="http://erp.example/service.asmx/Get_Contract_Reminder_Datewise";

    /**
     * GET_finyear and fin_year have close names but distinct paths. Swapping one for the other in
     * a caller sends its request to the other operation.
     */
    public static String GET_finyear="http://erp.example/service.asmx/GET_finyear";
    public static String Get_BranchName="http://erp.example/service.asmx/Get_BranchName";
    public static String Customer_pay_details_idbasis="http://erp.example/service.asmx/Customer_pay_details_idbasis";
    public static String Customer_pay_details_namebasis="http://erp.example/service.asmx/Customer_pay_details_namebasis";
    public static String GET_aproved_employee="http://erp.example/service.asmx/GET_aproved_employee";
    public static String fin_year="http://erp.example/service.asmx/fin_year";
    public static String Customer_App_Reg="http://erp.example/service.asmx/Customer_App_Reg";
    public static String Cust_App_Reg_Approved="http://erp.example/service.asmx/Cust_App_Reg_Approved";
    public static String get_pending_po_not_recevd="http://erp.example/service.asmx/get_pending_po_not_recevd";
    public static String get_pending_po_after_delivery="http://erp.example/service.asmx/get_pending_po_after_delivery";
    public static String get_customermatterialissue="http://erp.example/service.asmx/get_customermatterialissue";
    public static String operator_counter="http://erp.example/service.asmx/operator_counter";
    public static String payment_count="http://erp.example/service.asmx/payment_count";
    public static String Operator_payment_insert="http://erp.example/service.asmx/Operator_payment_insert";
    public static String selectoperatorpayment="http://erp.example/service.asmx/selectoperatorpayment";
    public static String updateoperatorpayment="http://erp.example/service.asmx/updateoperatorpayment";
    /**
     * This field's value ends in Get_Max_cust_id_1, with an underscore that the field name lacks.
     * It is a different path from Get_Max_cust_id, so match server-side names against the value,
     * not the field name.
     */
    public static String Get_Max_cust_id1="http://erp.example/service.asmx/Get_Max_cust_id_1";
    public static String Update_cust_id_pass="http://erp.example/service.asmx/Update_cust_id_pass";
    public static String get_indent_approval="http://erp.example/service.asmx/get_indent_approval";
    public static String get_indent_approval_product="http://erp.example/service.asmx/get_indent_approval_product";
    public static String update_indent_approval="http://erp.example/service.asmx/update_indent_approval";
    public static String search_indent_approval="http://erp.example/service.asmx/search_indent_approval";
    public static String get_po_approval="http://erp.example/service.asmx/get_po_approval";
    public static String get_po_data="http://erp.example/service.asmx/get_po_data";
    public static String update_approval="http://erp.example/service.asmx/update_approval";
    public static String get_inventory_details="http://erp.example/service.asmx/get_inventory_details";
    public static String get_stock_reorder_level="http://erp.example/service.asmx/get_stock_reorder_level";
    public static String stockdetails="http://erp.example/service.asmx/stockdetails";
    /**
     * Each new operation needs its own constant holding the same base plus the operation name. The
     * complain1 screen reads its address from a field here rather than building the path itself.
     */
    public static String inactive_customer="http://erp.example/service.asmx/inactive_customer";


}
