-- Stand-in for the company ERP web service used by the app, for tests and the start example.
--
-- One section per service method: a line "-- name: <method>" followed by its statements, each
-- ending with ';' at the end of a line. The rows of the last result set are the answer
-- ({"Summary":[...]}); a section without a query answers {"Summary":[]}.
-- Posted form fields are written :field (exact name as the app posts it); each is bound as a
-- string, an absent field as NULL. Column labels are the keys the app reads, so every alias is
-- quoted. Other comment lines are ignored.
--
-- Conventions: a blank or absent branch code means "all branches" (several screens post none);
-- names match as a case-insensitive
-- "contains"; posted dates are yyyy-MM-dd.

-- ---------------------------------------------------------------- sign in, location (Login)

-- name: user_position
SELECT position_desc AS "Position_Desc", position_id AS "Position_Id"
FROM positions ORDER BY position_id;

-- name: user_Branch
SELECT branch_name AS "Branch_Name", branch_code AS "Branch_code"
FROM branches ORDER BY branch_code;

-- name: fin_year
SELECT fin_year AS "Fin_Year" FROM fin_years ORDER BY fin_year DESC;

-- The app itself compares password and position; this returns the user's rows in the branch.
-- name: user_login
SELECT first_name AS "First_Name", password AS "password", position_desc AS "position_desc",
       employee_id AS "Employee_id", name AS "Name"
FROM users
WHERE first_name = :user_name AND branch_code = :branch_code
ORDER BY employee_id;

-- name: Get_Update_GPS
INSERT INTO location_reports (location, report_time, name1) VALUES (:Location, :Time, :Name1);

-- ---------------------------------------------------------------- admin dashboard (Dashboard2)

-- Shares its status test with noncustomer_enquiry_select (pending enquiries = 'In Progress').
-- name: noncustomer_enquiry_count
SELECT COUNT(CASE WHEN call_status = 'In Progress' THEN 1 END) AS "In_Progress",
       COUNT(CASE WHEN call_status = 'Closed' THEN 1 END) AS "Closed",
       COUNT(*) AS "total"
FROM enquiries
WHERE (COALESCE(:branch_code, '') = '' OR branch_code = :branch_code);

-- active = contracts made ('Done'), inactive = contracts 'In Progress' (noncustomer_contract_select).
-- name: contract_counter
SELECT COUNT(CASE WHEN status = 'Done' THEN 1 END) AS "active",
       COUNT(CASE WHEN status = 'In Progress' THEN 1 END) AS "inactive",
       COUNT(CASE WHEN status = 'Done' THEN 1 END) AS "Active",
       COUNT(CASE WHEN status = 'In Progress' THEN 1 END) AS "Inactive",
       COUNT(*) AS "total"
FROM contracts
WHERE (COALESCE(:branch_code, '') = '' OR branch_code = :branch_code);

-- response = complaints answered, remain = not answered (complain_notresponed lists those).
-- name: complain_counter
SELECT COUNT(CASE WHEN COALESCE(response, '') <> '' THEN 1 END) AS "response",
       COUNT(CASE WHEN COALESCE(response, '') = '' THEN 1 END) AS "remain",
       COUNT(*) AS "total"
FROM complaints
WHERE (COALESCE(:branch_code, '') = '' OR branch_code = :branch_code);

-- name: cutomer_count
SELECT COUNT(CASE WHEN status = 'Active' THEN 1 END) AS "Active",
       COUNT(CASE WHEN status = 'Inactive' THEN 1 END) AS "Inactive",
       COUNT(CASE WHEN status = 'Active' THEN 1 END) AS "active",
       COUNT(CASE WHEN status = 'Inactive' THEN 1 END) AS "inactive",
       COUNT(*) AS "total"
FROM customers
WHERE (COALESCE(:branch_code, '') = '' OR branch_code = :branch_code);

-- Customers with invoices: paid up / with dues (the dues are the rows of User_Payment_Reminder).
-- name: payment_count
SELECT COUNT(CASE WHEN total_val - paid_amt <= 0 THEN 1 END) AS "paid",
       COUNT(CASE WHEN total_val - paid_amt > 0 THEN 1 END) AS "due",
       COUNT(*) AS "total"
FROM customer_dues
WHERE (COALESCE(:branch_code, '') = '' OR branch_code = :branch_code);

-- ---------------------------------------------------------------- operator dashboard (Dashboard1)

-- Today's services of the operator (by employee name): active = not closed, inactive = closed.
-- name: operator_counter
SELECT COUNT(CASE WHEN UPPER(status) <> 'CLOSED' THEN 1 END) AS "active",
       COUNT(CASE WHEN UPPER(status) = 'CLOSED' THEN 1 END) AS "inactive",
       COUNT(*) AS "total"
FROM scheduled_services
WHERE emp_name = :name AND dos = CURRENT_DATE;

-- name: operator_wise_servicedetail
SELECT c.cust_first_name AS "Customer Name", s.service_name AS "Service Name", s.dos AS "DOS",
       c.cust_cell AS "phone_no", c.cust_address1 AS "cust_add", s.remark AS "Remark",
       s.status AS "status", s.emp_name AS "emp_name", s.time1 AS "time1"
FROM scheduled_services s
JOIN customers c ON c.cust_id = s.cust_id
WHERE s.emp_name = :name AND s.dos = CAST(:sDate AS DATE)
ORDER BY s.srno;

-- ---------------------------------------------------------------- enquiries

-- Enquiry2 (all enquiries) and pendingenqdetail (the rows whose call_status is 'In Progress').
-- name: noncustomer_enquiry_select
SELECT service_type AS "TypeofSer", enquiry_no AS "Enquiryno", call_his_rem AS "Call_his_rem",
       call_status AS "call_status", entry_date AS "Entry_date", call_assign_name AS "call_assign_name"
FROM enquiries
WHERE (COALESCE(:branch_code, '') = '' OR branch_code = :branch_code)
ORDER BY entry_date DESC, enquiry_no DESC;

-- viewallenquiry: enquiries entered in the range, of the posted status (blank STATUS = any).
-- name: Customer_eNQUIRY_Details
SELECT enquiry_no AS "Enquiry No", entry_date AS "Enquiry Date", next_app_date AS "Next App Date",
       call_status AS "call_status", cust_name AS "Customer Name", site_address AS "Site Address",
       residence_address AS "Residence Address", office_address AS "Office Address",
       tel_no AS "Tel. No", service_type AS "Service Type", entry_date AS "Enquiry Date1",
       enquiry_history AS "Enquiry History", call_assign_name AS "Call Assigned Name",
       call_his_rem AS "Call History Remarks", call_log_date AS "Call Log Date", time1 AS "time1"
FROM enquiries
WHERE entry_date BETWEEN CAST(:fdate AS DATE) AND CAST(:tdate AS DATE)
  AND (COALESCE(:STATUS, '') = '' OR call_status = :STATUS)
  AND (COALESCE(:branch_code, '') = '' OR branch_code = :branch_code)
ORDER BY entry_date, enquiry_no;

-- ---------------------------------------------------------------- complaints

-- complain1 and ComplainNotRespond: complaints not yet answered.
-- name: complain_notresponed
SELECT k.sl_no AS "sl_no", k.cust_id AS "cust_id", c.cust_first_name AS "name",
       c.cust_address1 AS "address", c.cust_cell AS "num", k.message AS "message",
       COALESCE(k.response, '') AS "response", k.comp_date AS "date", k.comp_time AS "time"
FROM complaints k
JOIN customers c ON c.cust_id = k.cust_id
WHERE COALESCE(k.response, '') = ''
  AND (COALESCE(:branch_code, '') = '' OR k.branch_code = :branch_code)
ORDER BY k.comp_date DESC, k.sl_no;

-- Answers with the complaint it updated.
-- name: complain_update
UPDATE complaints SET response = :response WHERE CAST(sl_no AS VARCHAR) = :slno;
SELECT sl_no AS "sl_no", response AS "response" FROM complaints WHERE CAST(sl_no AS VARCHAR) = :slno;

-- name: complain_select_id_basis
SELECT k.sl_no AS "sl_no", c.cust_first_name AS "name", c.cust_address1 AS "address",
       c.cust_cell AS "num", k.message AS "message", COALESCE(k.response, '') AS "response",
       k.comp_date AS "date", k.comp_time AS "time"
FROM complaints k
JOIN customers c ON c.cust_id = k.cust_id
WHERE CAST(c.cust_id AS VARCHAR) = TRIM(:id)
  AND (COALESCE(:branch_code, '') = '' OR c.branch_code = :branch_code)
ORDER BY k.comp_date DESC, k.sl_no;

-- name: complain_select_name_basis
SELECT k.sl_no AS "sl_no", c.cust_first_name AS "name", c.cust_address1 AS "address",
       c.cust_cell AS "num", k.message AS "message", COALESCE(k.response, '') AS "response",
       k.comp_date AS "date", k.comp_time AS "time"
FROM complaints k
JOIN customers c ON c.cust_id = k.cust_id
WHERE LOWER(c.cust_first_name) LIKE '%' || LOWER(TRIM(COALESCE(:name, ''))) || '%'
  AND (COALESCE(:branch_code, '') = '' OR c.branch_code = :branch_code)
ORDER BY k.comp_date DESC, k.sl_no;

-- ---------------------------------------------------------------- customers

-- name: inactive_customer
SELECT cust_first_name AS "Cust_First_Name", cust_address1 AS "Cust_Address1", entry_date AS "Entry_Date",
       cust_cell AS "Cust_Cell", area_code AS "Area_code", branch_code AS "branch_code"
FROM customers
WHERE status = 'Inactive'
  AND (COALESCE(:branch_code, '') = '' OR branch_code = :branch_code)
ORDER BY cust_id;

-- name: Customer_Details
SELECT cust_first_name AS "Customer Name", cust_address1 AS "Address", cust_cell AS "Mobile No."
FROM customers
WHERE LOWER(cust_first_name) LIKE '%' || LOWER(TRIM(COALESCE(:scust, ''))) || '%'
  AND (COALESCE(:branch_code, '') = '' OR branch_code = :branch_code)
ORDER BY cust_first_name;

-- CreateUidpass: customers that have no login yet.
-- name: customerlist
SELECT cust_first_name AS "Cust_First_Name", cust_cell AS "Cust_Cell", cust_id AS "S_no"
FROM customers
WHERE login_id IS NULL
  AND (COALESCE(:branch_code, '') = '' OR branch_code = :branch_code)
ORDER BY cust_id;

-- name: Update_cust_id_pass
UPDATE customers SET login_id = :uid, login_pass = :pass WHERE CAST(cust_id AS VARCHAR) = :s_no;

-- ---------------------------------------------------------------- contracts

-- InactiveContract: contracts in progress.
-- name: noncustomer_contract_select
SELECT cust_name AS "Cust_Name", name_service AS "Name_Service", type_service AS "Type_Service",
       period_contract AS "period_contract", period_from AS "period_contract_from",
       period_to AS "period_contract_to"
FROM contracts
WHERE status = 'In Progress'
  AND (COALESCE(:branch_code, '') = '' OR branch_code = :branch_code)
ORDER BY contract_id;

-- name: customer_contract_detail_idbasis
SELECT name_service AS "Name_Service", type_service AS "Type_service",
       period_from AS "period_contract_from", period_to AS "period_contract_to"
FROM contracts
WHERE CAST(cust_id AS VARCHAR) = TRIM(:id)
  AND (COALESCE(:branch_code, '') = '' OR branch_code = :branch_code)
ORDER BY period_from;

-- name: customer_contract_detail_namebasis
SELECT name_service AS "Name_Service", type_service AS "Type_service",
       period_from AS "period_contract_from", period_to AS "period_contract_to"
FROM contracts
WHERE LOWER(cust_name) LIKE '%' || LOWER(TRIM(COALESCE(:name, ''))) || '%'
  AND (COALESCE(:branch_code, '') = '' OR branch_code = :branch_code)
ORDER BY period_from;

-- viewcontractdetail: contracts made in the range.
-- name: Customer_Contract_Details
SELECT contract_id AS "Contract_id", cust_name AS "Customer Name", contract_date AS "Contract Date",
       address AS "Address", cell AS "Contact No.", name_service AS "Service Name",
       period_contract AS "Contract Period", interval_service AS "IBS"
FROM contracts
WHERE contract_date BETWEEN CAST(:fdate AS DATE) AND CAST(:tdate AS DATE)
  AND (COALESCE(:branch_code, '') = '' OR branch_code = :branch_code)
ORDER BY contract_date, contract_id;

-- contractactivity: contracts that end in the range (renewal reminders).
-- name: Get_Contract_Reminder_Datewise
SELECT contract_id AS "contract_id", cust_name AS "Customer Name", address AS "Address",
       cell AS "Phone No", name_service AS "Service Name", period_from AS "From Date",
       period_to AS "To Date", interval_service AS "Interval Between Service"
FROM contracts
WHERE period_to BETWEEN CAST(:FromDate AS DATE) AND CAST(:ToDate AS DATE)
  AND (COALESCE(:branch_code, '') = '' OR branch_code = :branch_code)
ORDER BY period_to, contract_id;

-- customercontractactivity: the kinds of service (the app reads them as city_name / city_id).
-- name: GET_CONTRACT_SERVICE_TYPE
SELECT service_name AS "city_name", service_id AS "city_id" FROM service_types ORDER BY service_id;

-- Contract numbers are unique over all branches: the next free one.
-- name: MAX_Contract_Id
SELECT COALESCE(MAX(contract_id), 100) + 1 AS "contract_id" FROM contracts;

-- name: GET_CUSTOMER_CONTRACT
SELECT cust_first_name AS "NAME", cust_address1 AS "Address", cust_cell AS "CELL"
FROM customers
WHERE (COALESCE(:branch_code, '') = '' OR branch_code = :branch_code)
ORDER BY cust_first_name;

-- The app posts the contract number as Cust_id too; the customer is found by name in the branch.
-- name: Get_Insert_Contract
INSERT INTO contracts (contract_id, branch_code, cust_id, cust_name, address, cell, author_id,
    contract_date, name_service, type_service, interval_service, period_contract, period_from,
    period_to, treatment_charge, tax, total, start_date, promisses_type, no_of_floor, other_area,
    measurment, no_of_room, status)
VALUES (COALESCE(CAST(NULLIF(:Contract_code, '') AS INT), (SELECT COALESCE(MAX(contract_id), 100) + 1 FROM contracts)),
    :branch_code,
    (SELECT MIN(cust_id) FROM customers WHERE cust_first_name = :Cust_name AND branch_code = :branch_code),
    :Cust_name, :address, :cellno, :Author_id,
    COALESCE(CAST(NULLIF(:date, '') AS DATE), CURRENT_DATE),
    :name_service, :Type_Service, :interval_service, :period_contract,
    CAST(:from AS DATE), CAST(:to AS DATE),
    CAST(NULLIF(:treatment_charge, '') AS DECIMAL(12, 2)), CAST(NULLIF(:tax, '') AS DECIMAL(12, 2)),
    CAST(NULLIF(:total, '') AS DECIMAL(12, 2)), CAST(NULLIF(:start_date, '') AS DATE),
    :promisses_type, :no_of_floor, :other_area, :measurment, :no_of_room, 'In Progress');

-- ---------------------------------------------------------------- payments

-- Paymentreminder: customers of the branch with dues (counted as "due" by payment_count).
-- Total_Val = amount billed, Due_Date = earliest invoice due date.
-- name: User_Payment_Reminder
SELECT d.cust_id AS "Cust_Id", c.cust_first_name AS "Cust_Name", c.cust_address1 AS "Cust_Add",
       c.cust_cell AS "Cust_Cell", d.total_val AS "Total_Val", d.due_date AS "Due_Date",
       CASE WHEN d.due_date < CURRENT_DATE THEN 'Overdue' ELSE 'Due' END AS "status"
FROM customer_dues d
JOIN customers c ON c.cust_id = d.cust_id
WHERE d.total_val - d.paid_amt > 0
  AND (COALESCE(:branch_code, '') = '' OR d.branch_code = :branch_code)
ORDER BY d.due_date, d.cust_id;

-- SpecificCustomerPayment (posts the customer id as "s"; "id" is taken too): the customer's
-- payments, each with the amount billed and the balance left after it.
-- name: Single_User_Payment_Reminder
SELECT c.cust_first_name AS "Cust_Name", d.total_val AS "Total_Val",
       d.total_val - SUM(p.cash_amt) OVER (ORDER BY p.bill_date, p.receipt_no) AS "Balancea",
       p.cash_amt AS "Cash_Amt", p.bill_date AS "Bill_Date"
FROM customer_payments p
JOIN customers c ON c.cust_id = p.cust_id
JOIN customer_dues d ON d.cust_id = p.cust_id
WHERE CAST(p.cust_id AS VARCHAR) = TRIM(COALESCE(CAST(:s AS VARCHAR), :id))
ORDER BY p.bill_date, p.receipt_no;

-- name: Customer_pay_details_idbasis
SELECT p.bill_date AS "Bill_Date", p.cash_amt AS "Cash_Amt"
FROM customer_payments p
JOIN customers c ON c.cust_id = p.cust_id
WHERE CAST(c.cust_id AS VARCHAR) = TRIM(:id)
  AND (COALESCE(:branch_code, '') = '' OR c.branch_code = :branch_code)
ORDER BY p.bill_date, p.receipt_no;

-- name: Customer_pay_details_namebasis
SELECT p.bill_date AS "Bill_Date", p.cash_amt AS "Cash_Amt"
FROM customer_payments p
JOIN customers c ON c.cust_id = p.cust_id
WHERE LOWER(c.cust_first_name) LIKE '%' || LOWER(TRIM(COALESCE(:name, ''))) || '%'
  AND (COALESCE(:branch_code, '') = '' OR c.branch_code = :branch_code)
ORDER BY p.bill_date, p.receipt_no;

-- ---------------------------------------------------------------- referrals

-- name: referal_total_counter
SELECT COUNT(*) AS "total"
FROM referrals
WHERE (COALESCE(:branch_code, '') = '' OR branch_code = :branch_code);

-- name: referal_counter_customer_wise
SELECT c.cust_first_name AS "name", COUNT(*) AS "total"
FROM referrals r
JOIN customers c ON c.cust_id = r.cust_id
WHERE (COALESCE(:branch_code, '') = '' OR r.branch_code = :branch_code)
GROUP BY c.cust_id, c.cust_first_name
ORDER BY COUNT(*) DESC, c.cust_first_name;

-- ---------------------------------------------------------------- scheduled services

-- ServiceIdName: a customer's service visits.
-- name: Get_idbasis_service_DETAIL
SELECT s.service_name AS "Service Name", s.dos AS "DOS", s.remark AS "Remark", s.status AS "status",
       s.emp_name AS "emp_name", c.cust_first_name AS "Customer Name",
       COALESCE(s.digital_sig, '') AS "digital_sig", COALESCE(s.pic, '') AS "pic"
FROM scheduled_services s
JOIN customers c ON c.cust_id = s.cust_id
WHERE CAST(c.cust_id AS VARCHAR) = TRIM(:id)
  AND (COALESCE(:branch_code, '') = '' OR s.branch_code = :branch_code)
ORDER BY s.dos, s.srno;

-- name: Get_namebasis_service_DETAIL
SELECT s.service_name AS "Service Name", s.dos AS "DOS", s.remark AS "Remark", s.status AS "status",
       s.emp_name AS "emp_name", c.cust_first_name AS "Customer Name",
       COALESCE(s.digital_sig, '') AS "digital_sig", COALESCE(s.pic, '') AS "pic"
FROM scheduled_services s
JOIN customers c ON c.cust_id = s.cust_id
WHERE LOWER(c.cust_first_name) LIKE '%' || LOWER(TRIM(COALESCE(:name, ''))) || '%'
  AND (COALESCE(:branch_code, '') = '' OR s.branch_code = :branch_code)
ORDER BY s.dos, s.srno;

-- allocatedserviceactivity: the branch's visits in the range; bill total and balance are the
-- customer's (customer_dues).
-- name: Get_SCH_DETAIL
SELECT s.srno AS "Srno", s.service_name AS "Service Name", s.dos AS "DOS", s.remark AS "Remark",
       s.status AS "status", s.emp_name AS "emp_name", c.cust_first_name AS "Customer Name",
       COALESCE(s.digital_sig, '') AS "digital_sig", COALESCE(s.pic, '') AS "pic", s.time1 AS "time1",
       c.cust_address1 AS "cust_add", c.cust_cell AS "phone_no",
       COALESCE(d.total_val, 0) AS "Total Bill Amount",
       COALESCE(d.total_val - d.paid_amt, 0) AS "balance_amt", s.contract_id AS "contract_id"
FROM scheduled_services s
JOIN customers c ON c.cust_id = s.cust_id
LEFT JOIN customer_dues d ON d.cust_id = s.cust_id
WHERE s.dos BETWEEN CAST(:FromDate AS DATE) AND CAST(:Todate AS DATE)
  AND (COALESCE(:branch_code, '') = '' OR s.branch_code = :branch_code)
ORDER BY s.dos, s.srno;

-- didgisign: stores status, remark and the signature (Base64 PNG) of visit srno.
-- name: Get_Update_Service
UPDATE scheduled_services
SET status = COALESCE(NULLIF(:status1, ''), status),
    remark = COALESCE(:rem, remark),
    digital_sig = COALESCE(:digital_sig, digital_sig)
WHERE CAST(srno AS VARCHAR) = :srno;

-- ---------------------------------------------------------------- branch records (Main6Activity)

-- name: Get_ESC_DETAIL
SELECT org_id AS "org_id", org_date AS "org_date", serv_name AS "Serv_Name",
       remind_date AS "Remind_Date", time1 AS "time1"
FROM branch_records
WHERE org_date >= COALESCE(CAST(NULLIF(:FromDate, '') AS DATE), DATE '1900-01-01')
  AND (COALESCE(:branch_code, '') = '' OR branch_code = :branch_code)
ORDER BY org_date, org_id;

-- name: Get_Max_Id
SELECT COALESCE(MAX(org_id), 0) + 1 AS "ORG_ID"
FROM branch_records
WHERE (COALESCE(:branch_code, '') = '' OR branch_code = :branch_code);

-- name: Get_Insert
INSERT INTO branch_records (branch_code, org_id, org_date, serv_name, remind_date, time1)
VALUES (:branch_code, CAST(:orgid AS INT), CAST(:orgdate AS DATE), :servname,
        CAST(:reminddate AS DATE), :time1);

-- name: Get_Update
UPDATE branch_records
SET org_date = CAST(:orgdate AS DATE), serv_name = :servname,
    remind_date = CAST(:reminddate AS DATE), time1 = :time1
WHERE CAST(org_id AS VARCHAR) = TRIM(:orgid) AND branch_code = :branch_code;

-- ---------------------------------------------------------------- operator payments (Main7Activity)

-- Payments waiting for approval.
-- name: selectoperatorpayment
SELECT sl_no AS "sl_no", contract_id AS "contract_id", user_id AS "user_id",
       payment_amt AS "payment_amt", pay_date AS "pay_date", pay_time AS "time",
       status AS "status", branch_code AS "branch_code"
FROM operator_payments
WHERE status = 'Pending'
  AND (COALESCE(:branch_code, '') = '' OR branch_code = :branch_code)
ORDER BY pay_date, sl_no;

-- name: updateoperatorpayment
UPDATE operator_payments SET status = 'Approved'
WHERE CAST(sl_no AS VARCHAR) = :slno
  AND (COALESCE(:branch_code, '') = '' OR branch_code = :branch_code);

-- ---------------------------------------------------------------- invoices

-- Main7Activitypdf: amt = qty x rate (net_amt), Tot_Amt = amt, G_Tot = amt + Service_tax;
-- type_service = the contract's service, frequency = its period, interval_service = its interval.
-- name: GET_invoicepdfandroid
SELECT i.inv_no AS "Inv_No", i.inv_date AS "Inv_Date", c.cust_first_name AS "Cust_Name",
       c.cust_address1 AS "Cust_Add", c.cust_cell AS "Phone_No", k.period_from AS "From_Con",
       k.period_to AS "To_Con", k.name_service AS "type_service", k.interval_service AS "interval_service",
       i.qty AS "qty", i.qty * i.rate AS "Tot_Amt", i.service_tax AS "Service_tax",
       i.qty * i.rate + i.service_tax AS "G_Tot", i.qty * i.rate AS "amt", i.rate AS "net_amt",
       k.type_service AS "frequency"
FROM invoices i
JOIN customers c ON c.cust_id = i.cust_id
JOIN contracts k ON k.contract_id = i.contract_id
WHERE CAST(i.inv_no AS VARCHAR) = TRIM(:invno)
  AND (COALESCE(:branch_code, '') = '' OR i.branch_code = :branch_code);

-- viewinvoicedetail: invoices dated in the range; Net_Amt = amount with tax.
-- name: Customer_Invoice_Details
SELECT i.inv_no AS "Invoice No", i.inv_date AS "Invoice Date", c.cust_first_name AS "Customer Name",
       c.cust_cell AS "Phone No", k.contract_date AS "Contract_Date", k.name_service AS "Service Name",
       i.qty * i.rate AS "Amt", i.qty AS "Qty", i.qty * i.rate + i.service_tax AS "Net_Amt"
FROM invoices i
JOIN customers c ON c.cust_id = i.cust_id
JOIN contracts k ON k.contract_id = i.contract_id
WHERE i.inv_date BETWEEN CAST(:fdate AS DATE) AND CAST(:tdate AS DATE)
  AND (COALESCE(:branch_code, '') = '' OR i.branch_code = :branch_code)
ORDER BY i.inv_date, i.inv_no;

-- ---------------------------------------------------------------- expense vouchers (expencesentry)

-- The receipt number already used on that date in the branch ("" when none: the app then asks
-- Get_EXPENSES_INCREMENT).
-- name: Get_EXPENSES_recept
SELECT MAX(recp_no) AS "rece_no"
FROM expense_vouchers
WHERE recp_date = CAST(:date1 AS DATE)
  AND (COALESCE(:branch_code, '') = '' OR branch_code = :branch_code);

-- name: Get_EXPENSES_INCREMENT
SELECT COALESCE(MAX(recp_no), 0) + 1 AS "rece_no"
FROM expense_vouchers
WHERE (COALESCE(:branch_code, '') = '' OR branch_code = :branch_code);

-- Answers with the saved voucher.
-- name: Get_Expense_insert
SELECT srno AS "srno", recp_no AS "recp_no", emp_name AS "emp_name", vou_type AS "vou_type",
       narration AS "narration", amount AS "Amount", author_id AS "Author_id",
       recp_date AS "recp_date", time1 AS "time1"
FROM FINAL TABLE (
    INSERT INTO expense_vouchers (recp_no, recp_date, author_id, emp_name, vou_type, narration,
                                  amount, time1, branch_code, fin_year)
    VALUES (CAST(:recpt_no AS INT), CAST(:recpt_date AS DATE), :author_id, :employee_name,
            :vaucher_type, :narration_type, CAST(:amount AS DECIMAL(12, 2)), :time, :branch_code, :finyear)
);

-- name: Get_Expense_update
UPDATE expense_vouchers
SET recp_no = CAST(:recpt_no AS INT), recp_date = CAST(:recpt_date AS DATE), author_id = :author_id,
    emp_name = :employee_name, vou_type = :vaucher_type, narration = :narration_type,
    amount = CAST(:amount AS DECIMAL(12, 2)), time1 = :time, fin_year = COALESCE(:finyear, fin_year)
WHERE CAST(srno AS VARCHAR) = :srno
  AND (COALESCE(:branch_code, '') = '' OR branch_code = :branch_code);
SELECT srno AS "srno", recp_no AS "recp_no", emp_name AS "emp_name", vou_type AS "vou_type",
       narration AS "narration", amount AS "Amount", author_id AS "Author_id",
       recp_date AS "recp_date", time1 AS "time1"
FROM expense_vouchers
WHERE CAST(srno AS VARCHAR) = :srno
  AND (COALESCE(:branch_code, '') = '' OR branch_code = :branch_code);

-- name: Get_delete_Expense_deatails
DELETE FROM expense_vouchers
WHERE CAST(srno AS VARCHAR) = :serial_no
  AND (COALESCE(:branch_code, '') = '' OR branch_code = :branch_code);

-- ---------------------------------------------------------------- material issues

-- CustomerMatIssues: issues in the range for customers whose name contains cust_name.
-- name: get_customermatterialissue
SELECT m.issue_date AS "issue_date", c.cust_first_name AS "customer_name",
       m.item_des AS "item_des", m.qty_issue AS "qtyissue"
FROM material_issues m
JOIN customers c ON c.cust_id = m.cust_id
WHERE m.issue_date >= COALESCE(CAST(NULLIF(:from, '') AS DATE), DATE '1900-01-01')
  AND m.issue_date <= COALESCE(CAST(NULLIF(:to, '') AS DATE), DATE '9999-12-31')
  AND LOWER(c.cust_first_name) LIKE '%' || LOWER(TRIM(COALESCE(:cust_name, ''))) || '%'
ORDER BY m.issue_date, m.id;

-- ---------------------------------------------------------------- indents (IndentApproval*)

-- Indents waiting for approval; Indent_APP = the approver they are assigned to.
-- name: get_indent_approval
SELECT bom_id AS "Bom_id", indent_date AS "Indent Date", indent_time AS "Indent Time",
       request_from AS "Request From Counter", department AS "Department Name",
       indent_app AS "Indent_APP"
FROM indents
WHERE approve_status = 'Pending'
  AND (COALESCE(:branchcode, '') = '' OR branch_code = :branchcode)
ORDER BY indent_date DESC, bom_id;

-- All indents dated in the range, with who approved them ("" while pending).
-- name: search_indent_approval
SELECT bom_id AS "Bom_id", indent_date AS "Indent Date", indent_time AS "Indent Time",
       request_from AS "Request From Counter", department AS "Department Name",
       COALESCE(approved_by, '') AS "Approved By"
FROM indents
WHERE indent_date BETWEEN CAST(:fromdate AS DATE) AND CAST(:todate AS DATE)
  AND (COALESCE(:branchcode, '') = '' OR branch_code = :branchcode)
ORDER BY indent_date DESC, bom_id;

-- name: GET_aproved_employee
SELECT employee_name AS "employee_name"
FROM approvers
WHERE (COALESCE(:branchcode, '') = '' OR branch_code = :branchcode)
ORDER BY employee_name;

-- name: get_indent_approval_product
SELECT it.srno AS "srno", it.bom_id AS "id1", it.item_id AS "item_id",
       it.product_name AS "Product Name", it.qty AS "QTY", it.uom AS "UOM"
FROM indent_items it
JOIN indents i ON i.bom_id = it.bom_id
WHERE CAST(it.bom_id AS VARCHAR) = TRIM(:id)
  AND (COALESCE(:branchcode, '') = '' OR i.branch_code = :branchcode)
ORDER BY it.srno;

-- aprovetype is "Yes" or "No"; either way the indent leaves the pending list.
-- name: update_indent_approval
UPDATE indents SET approve_status = :aprovetype, approved_by = :approvedby
WHERE CAST(bom_id AS VARCHAR) = TRIM(:id)
  AND (COALESCE(:branchcode, '') = '' OR branch_code = :branchcode);

-- ---------------------------------------------------------------- stock

-- name: GET_inventoryandroid
SELECT s_no AS "s_no", prod_id AS "Prod_ID", type_inventory AS "Type_Inventory", prod_name AS "Prod_Name",
       prod_category_name AS "Prod_Category_Name", supplier_name AS "Supplier_Name",
       unit_price AS "Unit_Price", open_qty AS "Open_Qty", stock_on_hand AS "Stock_On_Hand",
       update_entry_date AS "Update_Entry_Date"
FROM stock
WHERE (COALESCE(:branch_code, '') = '' OR branch_code = :branch_code)
ORDER BY s_no;

-- StockReorder and StockReorderlevel: items at or below their reorder level (keys of both).
-- name: get_stock_reorder_level
SELECT prod_category_name AS "prod_category_name", prod_name AS "Product Name",
       stock_on_hand AS "stock_on_hand", reorder_level AS "reord_qty_min",
       prod_group AS "prod_group", stock_on_hand AS "Bal_Qty", reorder_level AS "reorder_level"
FROM stock
WHERE stock_on_hand <= reorder_level
  AND (COALESCE(:branch_code, '') = '' OR branch_code = :branch_code)
ORDER BY prod_name, s_no;

-- stockdetailtable: items entered in the range; W_item_Bal = stock value (on hand x unit price).
-- name: stockdetails
SELECT prod_group AS "prod_group", type_inventory AS "type_inventory", prod_sub_group AS "prod_sub_group",
       open_qty AS "Open_qty", stock_on_hand AS "Bal_qty", uom AS "Uom_open",
       reorder_level AS "reorder_level", uom AS "uom_rel", entry_date AS "EntryDate",
       stock_on_hand * unit_price AS "W_item_Bal", sales_price AS "Sales_Price", dis_amt AS "dis_amt",
       prod_desc AS "Prod_Desc", vat AS "vat", cst AS "cst", location AS "location", fin_year AS "fin_year"
FROM stock
WHERE entry_date BETWEEN CAST(:fromdate AS DATE) AND CAST(:todate AS DATE)
  AND (COALESCE(:branchcode, '') = '' OR branch_code = :branchcode)
ORDER BY entry_date, s_no;
