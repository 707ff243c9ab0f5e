-- Stand-in for the company ERP web service used by the app, for tests and the start example.
-- Tables and a few seed rows each (H2). Statements end with ';' at the end of a line.
-- Dates are relative to CURRENT_DATE so that screens filtering on today show rows.
-- Branch "B01" (Main Branch) holds most rows; "B02" (City Branch) a few, to show branch filters.

CREATE TABLE positions (
    position_id   INT PRIMARY KEY,
    position_desc VARCHAR(50) NOT NULL
);
INSERT INTO positions VALUES (1, 'Administrator'), (2, 'Operator');

CREATE TABLE branches (
    branch_code VARCHAR(10) PRIMARY KEY,
    branch_name VARCHAR(100) NOT NULL
);
INSERT INTO branches VALUES ('B01', 'Main Branch'), ('B02', 'City Branch');

CREATE TABLE fin_years (
    fin_year VARCHAR(9) PRIMARY KEY
);
INSERT INTO fin_years VALUES ('2026-2027'), ('2025-2026');

CREATE TABLE users (
    employee_id   VARCHAR(10) PRIMARY KEY,
    first_name    VARCHAR(50) NOT NULL,
    password      VARCHAR(50) NOT NULL,
    position_desc VARCHAR(50) NOT NULL,
    name          VARCHAR(100) NOT NULL,
    branch_code   VARCHAR(10) NOT NULL
);
INSERT INTO users VALUES
    ('1', 'admin', 'admin123', 'Administrator', 'Admin User', 'B01'),
    ('2', 'oper', 'oper123', 'Operator', 'Ravi Kumar', 'B01'),
    ('3', 'oper2', 'oper234', 'Operator', 'Suresh Patil', 'B02'),
    ('4', 'admin', 'admin456', 'Administrator', 'City Admin', 'B02');

CREATE TABLE customers (
    cust_id         INT PRIMARY KEY,
    cust_first_name VARCHAR(100) NOT NULL,
    cust_address1   VARCHAR(200),
    cust_cell       VARCHAR(20),
    area_code       VARCHAR(10),
    branch_code     VARCHAR(10) NOT NULL,
    entry_date      DATE,
    status          VARCHAR(10) NOT NULL,
    login_id        VARCHAR(100),
    login_pass      VARCHAR(100)
);
INSERT INTO customers VALUES
    (1, 'Anil Sharma', '12 MG Road, Pune', '9822000001', 'A1', 'B01', DATEADD('DAY', -200, CURRENT_DATE), 'Active', NULL, NULL),
    (2, 'Meena Joshi', '45 FC Road, Pune', '9822000002', 'A2', 'B01', DATEADD('DAY', -150, CURRENT_DATE), 'Active', NULL, NULL),
    (3, 'Kiran Rao', '7 Camp Street, Pune', '9822000003', 'A1', 'B01', DATEADD('DAY', -400, CURRENT_DATE), 'Inactive', NULL, NULL),
    (4, 'Sunil Deshmukh', '22 Baner Road, Pune', '9822000004', 'A3', 'B01', DATEADD('DAY', -90, CURRENT_DATE), 'Active', 'Sunil Deshmukh4', '98220000044'),
    (5, 'Priya Nair', '3 Aundh Lane, Pune', '9822000005', 'A3', 'B01', DATEADD('DAY', -500, CURRENT_DATE), 'Inactive', NULL, NULL),
    (6, 'Rahul Verma', '9 College Road, Nashik', '9822000006', 'N1', 'B02', DATEADD('DAY', -60, CURRENT_DATE), 'Active', NULL, NULL),
    (7, 'Farah Khan', '15 Gangapur Road, Nashik', '9822000007', 'N2', 'B02', DATEADD('DAY', -300, CURRENT_DATE), 'Inactive', NULL, NULL);

-- Kinds of service offered in a contract.
CREATE TABLE service_types (
    service_id   INT PRIMARY KEY,
    service_name VARCHAR(100) NOT NULL
);
INSERT INTO service_types VALUES
    (1, 'Termite Control'), (2, 'Cockroach Control'), (3, 'Rodent Control'), (4, 'Mosquito Control');

-- status: 'Done' (made, running) or 'In Progress' (being made).
CREATE TABLE contracts (
    contract_id      INT PRIMARY KEY,
    branch_code      VARCHAR(10) NOT NULL,
    cust_id          INT,
    cust_name        VARCHAR(100),
    address          VARCHAR(200),
    cell             VARCHAR(20),
    author_id        VARCHAR(10),
    contract_date    DATE,
    name_service     VARCHAR(100),
    type_service     VARCHAR(50),
    interval_service VARCHAR(50),
    period_contract  VARCHAR(50),
    period_from      DATE,
    period_to        DATE,
    treatment_charge DECIMAL(12, 2),
    tax              DECIMAL(12, 2),
    total            DECIMAL(12, 2),
    start_date       DATE,
    promisses_type   VARCHAR(50),
    no_of_floor      VARCHAR(10),
    other_area       VARCHAR(10),
    measurment       VARCHAR(10),
    no_of_room       VARCHAR(10),
    status           VARCHAR(20) NOT NULL
);
INSERT INTO contracts VALUES
    (101, 'B01', 1, 'Anil Sharma', '12 MG Road, Pune', '9822000001', '1', DATEADD('DAY', -100, CURRENT_DATE),
     'Termite Control', '1 Year', 'Quarterly', '1 Year', DATEADD('DAY', -100, CURRENT_DATE), DATEADD('DAY', 265, CURRENT_DATE),
     11000, 1000, 10000, DATEADD('DAY', -95, CURRENT_DATE), 'Residential', '2', '50', '110', '', 'Done'),
    (102, 'B01', 2, 'Meena Joshi', '45 FC Road, Pune', '9822000002', '1', DATEADD('DAY', -355, CURRENT_DATE),
     'Cockroach Control', '1 Year', 'Monthly', '1 Year', DATEADD('DAY', -355, CURRENT_DATE), DATEADD('DAY', 10, CURRENT_DATE),
     5500, 500, 5000, DATEADD('DAY', -350, CURRENT_DATE), 'Residential', '1', '40', '125', '', 'Done'),
    (103, 'B01', 4, 'Sunil Deshmukh', '22 Baner Road, Pune', '9822000004', '1', DATEADD('DAY', -160, CURRENT_DATE),
     'Rodent Control', '6 Months', 'Fortnightly', '6 Months', DATEADD('DAY', -160, CURRENT_DATE), DATEADD('DAY', 25, CURRENT_DATE),
     3300, 300, 3000, DATEADD('DAY', -155, CURRENT_DATE), 'Commercial', '1', '30', '100', '', 'Done'),
    (104, 'B01', 3, 'Kiran Rao', '7 Camp Street, Pune', '9822000003', '1', CURRENT_DATE,
     'Mosquito Control', '3 Months', 'Weekly', '3 Months', CURRENT_DATE, DATEADD('DAY', 90, CURRENT_DATE),
     2200, 200, 2000, DATEADD('DAY', 2, CURRENT_DATE), 'Residential', '1', '20', '100', '', 'In Progress'),
    (105, 'B02', 6, 'Rahul Verma', '9 College Road, Nashik', '9822000006', '4', DATEADD('DAY', -40, CURRENT_DATE),
     'Termite Control', '2 Year Contract', 'Half Yearly', '2 Year Contract', DATEADD('DAY', -40, CURRENT_DATE), DATEADD('DAY', 690, CURRENT_DATE),
     4400, 400, 4000, DATEADD('DAY', -38, CURRENT_DATE), 'Residential', '1', '40', '100', '', 'Done');

-- Service visits scheduled under contracts; status 'Pending', 'In Progress' or 'Closed'.
-- digital_sig and pic hold Base64 PNG text.
CREATE TABLE scheduled_services (
    srno           INT GENERATED BY DEFAULT AS IDENTITY PRIMARY KEY,
    contract_id    INT NOT NULL,
    cust_id        INT NOT NULL,
    branch_code    VARCHAR(10) NOT NULL,
    service_name   VARCHAR(100) NOT NULL,
    dos            DATE NOT NULL,
    time1          VARCHAR(20),
    emp_name       VARCHAR(100),
    remark         VARCHAR(500),
    status         VARCHAR(20) NOT NULL,
    digital_sig    CLOB,
    pic            CLOB
);
INSERT INTO scheduled_services (contract_id, cust_id, branch_code, service_name, dos, time1, emp_name, remark, status, digital_sig, pic) VALUES
    (101, 1, 'B01', 'Termite Control', CURRENT_DATE, '10:00 AM', 'Ravi Kumar', 'Second quarterly visit', 'Pending', '', ''),
    (102, 2, 'B01', 'Cockroach Control', CURRENT_DATE, '02:30 PM', 'Ravi Kumar', 'Kitchen and stores', 'In Progress', '', ''),
    (101, 1, 'B01', 'Termite Control', CURRENT_DATE, '09:00 AM', 'Ravi Kumar', 'Inspection done', 'Closed', '', ''),
    (103, 4, 'B01', 'Rodent Control', DATEADD('DAY', 7, CURRENT_DATE), '11:30 AM', 'Ravi Kumar', 'Bait stations check', 'Pending', '', ''),
    (102, 2, 'B01', 'Cockroach Control', DATEADD('DAY', -30, CURRENT_DATE), '04:00 PM', 'Ravi Kumar', 'Gel applied', 'Closed',
     'iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==', ''),
    (105, 6, 'B02', 'Termite Control', CURRENT_DATE, '12:00 PM', 'Suresh Patil', 'Half yearly treatment', 'Pending', '', '');

CREATE TABLE complaints (
    sl_no       INT GENERATED BY DEFAULT AS IDENTITY PRIMARY KEY,
    cust_id     INT NOT NULL,
    branch_code VARCHAR(10) NOT NULL,
    message     VARCHAR(500) NOT NULL,
    response    VARCHAR(500),
    comp_date   DATE NOT NULL,
    comp_time   VARCHAR(20)
);
INSERT INTO complaints (cust_id, branch_code, message, response, comp_date, comp_time) VALUES
    (1, 'B01', 'Termites seen again in bedroom cupboard', NULL, DATEADD('DAY', -2, CURRENT_DATE), '11:15 AM'),
    (2, 'B01', 'Cockroaches back after last service', 'Revisit scheduled for next week', DATEADD('DAY', -5, CURRENT_DATE), '05:40 PM'),
    (4, 'B01', 'Rats in the store room', NULL, DATEADD('DAY', -1, CURRENT_DATE), '09:05 AM'),
    (6, 'B02', 'Mosquitoes in the garden area', NULL, DATEADD('DAY', -3, CURRENT_DATE), '06:20 PM');

-- Enquiries from people who are not (yet) customers; call_status 'Open', 'Closed',
-- 'Not Interested' or 'In Progress'.
CREATE TABLE enquiries (
    enquiry_no        INT PRIMARY KEY,
    branch_code       VARCHAR(10) NOT NULL,
    entry_date        DATE NOT NULL,
    next_app_date     DATE NOT NULL,
    time1             VARCHAR(20),
    call_status       VARCHAR(20) NOT NULL,
    cust_name         VARCHAR(100),
    site_address      VARCHAR(200),
    residence_address VARCHAR(200),
    office_address    VARCHAR(200),
    tel_no            VARCHAR(20),
    service_type      VARCHAR(100),
    enquiry_history   VARCHAR(500),
    call_assign_name  VARCHAR(100),
    call_his_rem      VARCHAR(500),
    call_log_date     DATE NOT NULL
);
INSERT INTO enquiries VALUES
    (1, 'B01', DATEADD('DAY', -3, CURRENT_DATE), DATEADD('DAY', 2, CURRENT_DATE), '11:00 AM', 'In Progress', 'Deepak Mehta',
     '5 Station Road, Pune', '5 Station Road, Pune', 'Tech Park, Pune', '9890000001', 'Termite Control',
     'Asked for quotation', 'Ravi Kumar', 'Site visit fixed', DATEADD('DAY', -1, CURRENT_DATE)),
    (2, 'B01', DATEADD('DAY', -10, CURRENT_DATE), DATEADD('DAY', -5, CURRENT_DATE), '03:00 PM', 'Closed', 'Lata Pawar',
     '18 Kothrud, Pune', '18 Kothrud, Pune', '', '9890000002', 'Cockroach Control',
     'Contract signed', 'Ravi Kumar', 'Converted to contract', DATEADD('DAY', -5, CURRENT_DATE)),
    (3, 'B01', CURRENT_DATE, DATEADD('DAY', 3, CURRENT_DATE), '10:30 AM', 'Open', 'Nitin Gore',
     '2 Hadapsar, Pune', '2 Hadapsar, Pune', 'Magarpatta, Pune', '9890000003', 'Rodent Control',
     'Called from website', 'Admin User', 'Call back tomorrow', CURRENT_DATE),
    (4, 'B01', CURRENT_DATE, DATEADD('DAY', 1, CURRENT_DATE), '04:15 PM', 'In Progress', 'Sana Shaikh',
     '40 Wakad, Pune', '40 Wakad, Pune', '', '9890000004', 'Mosquito Control',
     'Needs weekly service', 'Ravi Kumar', 'Quotation sent', CURRENT_DATE),
    (5, 'B02', DATEADD('DAY', -7, CURRENT_DATE), DATEADD('DAY', -2, CURRENT_DATE), '12:00 PM', 'Not Interested', 'Amit Kale',
     '11 Panchavati, Nashik', '11 Panchavati, Nashik', '', '9890000005', 'Termite Control',
     'Price too high', 'Suresh Patil', 'Closed by customer', DATEADD('DAY', -2, CURRENT_DATE));

-- One line per invoice: amount = qty * rate; grand total = amount + service_tax.
CREATE TABLE invoices (
    inv_no      INT PRIMARY KEY,
    branch_code VARCHAR(10) NOT NULL,
    inv_date    DATE NOT NULL,
    due_date    DATE NOT NULL,
    contract_id INT NOT NULL,
    cust_id     INT NOT NULL,
    qty         INT NOT NULL,
    rate        DECIMAL(12, 2) NOT NULL,
    service_tax DECIMAL(12, 2) NOT NULL
);
INSERT INTO invoices VALUES
    (1001, 'B01', DATEADD('DAY', -60, CURRENT_DATE), DATEADD('DAY', -30, CURRENT_DATE), 101, 1, 1, 10000, 1800),
    (1002, 'B01', DATEADD('DAY', -10, CURRENT_DATE), DATEADD('DAY', 20, CURRENT_DATE), 102, 2, 2, 2500, 900),
    (1003, 'B01', DATEADD('DAY', -45, CURRENT_DATE), DATEADD('DAY', -15, CURRENT_DATE), 103, 4, 1, 3000, 540),
    (1004, 'B01', CURRENT_DATE, DATEADD('DAY', 30, CURRENT_DATE), 102, 2, 1, 2500, 450),
    (1005, 'B02', DATEADD('DAY', -5, CURRENT_DATE), DATEADD('DAY', 25, CURRENT_DATE), 105, 6, 1, 4000, 720);

CREATE TABLE customer_payments (
    receipt_no  INT GENERATED BY DEFAULT AS IDENTITY PRIMARY KEY,
    cust_id     INT NOT NULL,
    branch_code VARCHAR(10) NOT NULL,
    bill_date   DATE NOT NULL,
    cash_amt    DECIMAL(12, 2) NOT NULL
);
INSERT INTO customer_payments (cust_id, branch_code, bill_date, cash_amt) VALUES
    (1, 'B01', DATEADD('DAY', -50, CURRENT_DATE), 5000),
    (1, 'B01', DATEADD('DAY', -20, CURRENT_DATE), 6800),
    (2, 'B01', DATEADD('DAY', -5, CURRENT_DATE), 2000),
    (4, 'B01', DATEADD('DAY', -3, CURRENT_DATE), 1000),
    (6, 'B02', DATEADD('DAY', -2, CURRENT_DATE), 1000);

-- What each invoiced customer was billed and has paid; a customer has dues when total_val > paid_amt.
CREATE VIEW customer_dues AS
SELECT c.cust_id,
       c.branch_code,
       SUM(i.qty * i.rate + i.service_tax) AS total_val,
       (SELECT COALESCE(SUM(p.cash_amt), 0) FROM customer_payments p WHERE p.cust_id = c.cust_id) AS paid_amt,
       MIN(i.due_date) AS due_date
FROM customers c
JOIN invoices i ON i.cust_id = c.cust_id
GROUP BY c.cust_id, c.branch_code;

-- Money an operator collected and hands in; status 'Pending' until approved.
CREATE TABLE operator_payments (
    sl_no       INT GENERATED BY DEFAULT AS IDENTITY PRIMARY KEY,
    contract_id INT NOT NULL,
    user_id     VARCHAR(10) NOT NULL,
    payment_amt DECIMAL(12, 2) NOT NULL,
    pay_date    DATE NOT NULL,
    pay_time    VARCHAR(20),
    status      VARCHAR(20) NOT NULL,
    branch_code VARCHAR(10) NOT NULL
);
INSERT INTO operator_payments (contract_id, user_id, payment_amt, pay_date, pay_time, status, branch_code) VALUES
    (101, '2', 2000, DATEADD('DAY', -1, CURRENT_DATE), '05:30 PM', 'Pending', 'B01'),
    (102, '2', 1500, CURRENT_DATE, '01:10 PM', 'Pending', 'B01'),
    (101, '2', 1000, DATEADD('DAY', -10, CURRENT_DATE), '06:00 PM', 'Approved', 'B01'),
    (105, '3', 800, CURRENT_DATE, '11:45 AM', 'Pending', 'B02');

-- Expense vouchers; vouchers of one day in a branch share a receipt number.
CREATE TABLE expense_vouchers (
    srno        INT GENERATED BY DEFAULT AS IDENTITY PRIMARY KEY,
    recp_no     INT NOT NULL,
    recp_date   DATE NOT NULL,
    author_id   VARCHAR(10),
    emp_name    VARCHAR(100),
    vou_type    VARCHAR(50),
    narration   VARCHAR(500),
    amount      DECIMAL(12, 2) NOT NULL,
    time1       VARCHAR(20),
    branch_code VARCHAR(10) NOT NULL,
    fin_year    VARCHAR(9)
);
INSERT INTO expense_vouchers (recp_no, recp_date, author_id, emp_name, vou_type, narration, amount, time1, branch_code, fin_year) VALUES
    (1, DATEADD('DAY', -1, CURRENT_DATE), '1', 'Ravi Kumar', 'Employee Payment', 'Fuel for site visits', 350, '10 : 15', 'B01', '2026-2027'),
    (2, CURRENT_DATE, '1', 'Admin User', 'Stationary Expenses', 'Printer paper', 240, '9 : 40', 'B01', '2026-2027'),
    (1, DATEADD('DAY', -2, CURRENT_DATE), '4', 'Suresh Patil', 'Miscellaneous', 'Tea and snacks', 120, '16 : 5', 'B02', '2026-2027');

-- Branch records (reminders kept by a branch): numbered per branch.
CREATE TABLE branch_records (
    branch_code VARCHAR(10) NOT NULL,
    org_id      INT NOT NULL,
    org_date    DATE NOT NULL,
    serv_name   VARCHAR(200),
    remind_date DATE NOT NULL,
    time1       VARCHAR(20),
    PRIMARY KEY (branch_code, org_id)
);
INSERT INTO branch_records VALUES
    ('B01', 1, CURRENT_DATE, 'Fumigation reminder call', DATEADD('DAY', 7, CURRENT_DATE), '11:00 AM'),
    ('B01', 2, DATEADD('DAY', 3, CURRENT_DATE), 'Termite follow-up visit', DATEADD('DAY', 10, CURRENT_DATE), '03:00 PM'),
    ('B01', 3, DATEADD('DAY', -10, CURRENT_DATE), 'Renewal letter', DATEADD('DAY', -3, CURRENT_DATE), '10:00 AM'),
    ('B02', 1, CURRENT_DATE, 'Stock audit', DATEADD('DAY', 5, CURRENT_DATE), '02:00 PM');

-- Indents (material requests); approve_status 'Pending', 'Yes' or 'No'.
CREATE TABLE indents (
    bom_id         INT PRIMARY KEY,
    branch_code    VARCHAR(10) NOT NULL,
    indent_date    DATE NOT NULL,
    indent_time    VARCHAR(20),
    request_from   VARCHAR(100),
    department     VARCHAR(100),
    indent_app     VARCHAR(100),
    approve_status VARCHAR(20) NOT NULL,
    approved_by    VARCHAR(100)
);
INSERT INTO indents VALUES
    (501, 'B01', CURRENT_DATE, '09:30 AM', 'Store Counter 1', 'Operations', 'Vikas Jain', 'Pending', NULL),
    (502, 'B01', DATEADD('DAY', -2, CURRENT_DATE), '12:15 PM', 'Store Counter 2', 'Accounts', 'Vikas Jain', 'Pending', NULL),
    (503, 'B01', DATEADD('DAY', -20, CURRENT_DATE), '10:00 AM', 'Store Counter 1', 'Operations', 'Vikas Jain', 'Yes', 'Vikas Jain'),
    (504, 'B02', DATEADD('DAY', -1, CURRENT_DATE), '03:45 PM', 'Nashik Counter', 'Operations', 'Neha Kulkarni', 'Pending', NULL);

CREATE TABLE indent_items (
    srno         INT GENERATED BY DEFAULT AS IDENTITY PRIMARY KEY,
    bom_id       INT NOT NULL,
    item_id      VARCHAR(10) NOT NULL,
    product_name VARCHAR(100) NOT NULL,
    qty          INT NOT NULL,
    uom          VARCHAR(10)
);
INSERT INTO indent_items (bom_id, item_id, product_name, qty, uom) VALUES
    (501, 'P001', 'Chlorpyrifos 20% EC', 5, 'Ltr'),
    (501, 'P003', 'Spray Nozzle', 2, 'Nos'),
    (502, 'P002', 'Cockroach Gel Bait', 10, 'Tube'),
    (503, 'P004', 'Rodent Bait Station', 6, 'Nos'),
    (504, 'P001', 'Chlorpyrifos 20% EC', 3, 'Ltr');

-- Employees who may approve indents.
CREATE TABLE approvers (
    employee_name VARCHAR(100) NOT NULL,
    branch_code   VARCHAR(10) NOT NULL
);
INSERT INTO approvers VALUES ('Vikas Jain', 'B01'), ('Admin User', 'B01'), ('Neha Kulkarni', 'B02');

-- Stock items; an item needs reordering when stock_on_hand <= reorder_level.
CREATE TABLE stock (
    s_no               INT PRIMARY KEY,
    branch_code        VARCHAR(10) NOT NULL,
    prod_id            VARCHAR(10) NOT NULL,
    type_inventory     VARCHAR(50),
    prod_name          VARCHAR(100) NOT NULL,
    prod_category_name VARCHAR(50),
    prod_group         VARCHAR(50),
    prod_sub_group     VARCHAR(50),
    prod_desc          VARCHAR(200),
    supplier_name      VARCHAR(100),
    unit_price         DECIMAL(12, 2),
    sales_price        DECIMAL(12, 2),
    dis_amt            DECIMAL(12, 2),
    vat                DECIMAL(5, 2),
    cst                DECIMAL(5, 2),
    open_qty           INT NOT NULL,
    stock_on_hand      INT NOT NULL,
    reorder_level      INT NOT NULL,
    uom                VARCHAR(10),
    location           VARCHAR(50),
    fin_year           VARCHAR(9),
    entry_date         DATE NOT NULL,
    update_entry_date  DATE NOT NULL
);
INSERT INTO stock VALUES
    (1, 'B01', 'P001', 'Chemical', 'Chlorpyrifos 20% EC', 'Insecticide', 'Chemicals', 'Liquid', 'Termiticide concentrate',
     'Agro Supplies', 450, 520, 10, 5, 2, 50, 8, 10, 'Ltr', 'Store A', '2026-2027', DATEADD('DAY', -30, CURRENT_DATE), DATEADD('DAY', -1, CURRENT_DATE)),
    (2, 'B01', 'P002', 'Chemical', 'Cockroach Gel Bait', 'Insecticide', 'Baits', 'Gel', 'Gel bait 30 g tube',
     'Pest Chem Traders', 120, 150, 0, 5, 2, 60, 40, 15, 'Tube', 'Store A', '2026-2027', CURRENT_DATE, CURRENT_DATE),
    (3, 'B01', 'P003', 'Equipment', 'Spray Nozzle', 'Equipment', 'Equipment', 'Spares', 'Brass spray nozzle',
     'Sprayers India', 80, 100, 5, 12, 2, 10, 3, 5, 'Nos', 'Store B', '2026-2027', CURRENT_DATE, CURRENT_DATE),
    (4, 'B01', 'P004', 'Equipment', 'Rodent Bait Station', 'Rodenticide', 'Equipment', 'Stations', 'Lockable bait station',
     'Pest Chem Traders', 250, 300, 0, 12, 2, 20, 12, 10, 'Nos', 'Store B', '2026-2027', DATEADD('DAY', -15, CURRENT_DATE), DATEADD('DAY', -2, CURRENT_DATE)),
    (5, 'B02', 'P001', 'Chemical', 'Chlorpyrifos 20% EC', 'Insecticide', 'Chemicals', 'Liquid', 'Termiticide concentrate',
     'Agro Supplies', 450, 520, 10, 5, 2, 20, 2, 10, 'Ltr', 'Nashik Store', '2026-2027', DATEADD('DAY', -10, CURRENT_DATE), DATEADD('DAY', -3, CURRENT_DATE));

-- Material handed out at customers' sites.
CREATE TABLE material_issues (
    id         INT GENERATED BY DEFAULT AS IDENTITY PRIMARY KEY,
    issue_date DATE NOT NULL,
    cust_id    INT NOT NULL,
    item_des   VARCHAR(100) NOT NULL,
    qty_issue  INT NOT NULL
);
INSERT INTO material_issues (issue_date, cust_id, item_des, qty_issue) VALUES
    (DATEADD('DAY', -2, CURRENT_DATE), 1, 'Chlorpyrifos 20% EC', 2),
    (CURRENT_DATE, 2, 'Cockroach Gel Bait', 3),
    (DATEADD('DAY', -1, CURRENT_DATE), 1, 'Spray Nozzle', 1),
    (DATEADD('DAY', -40, CURRENT_DATE), 6, 'Chlorpyrifos 20% EC', 1);

-- People a customer referred to the company.
CREATE TABLE referrals (
    id            INT GENERATED BY DEFAULT AS IDENTITY PRIMARY KEY,
    cust_id       INT NOT NULL,
    branch_code   VARCHAR(10) NOT NULL,
    referred_name VARCHAR(100) NOT NULL,
    ref_date      DATE NOT NULL
);
INSERT INTO referrals (cust_id, branch_code, referred_name, ref_date) VALUES
    (1, 'B01', 'Deepak Mehta', DATEADD('DAY', -4, CURRENT_DATE)),
    (1, 'B01', 'Lata Pawar', DATEADD('DAY', -12, CURRENT_DATE)),
    (2, 'B01', 'Nitin Gore', DATEADD('DAY', -1, CURRENT_DATE)),
    (6, 'B02', 'Amit Kale', DATEADD('DAY', -8, CURRENT_DATE));

-- Locations reported by the app.
CREATE TABLE location_reports (
    id          INT GENERATED BY DEFAULT AS IDENTITY PRIMARY KEY,
    location    VARCHAR(100),
    report_time VARCHAR(100),
    name1       VARCHAR(100)
);
INSERT INTO location_reports (location, report_time, name1) VALUES ('18.5204,73.8567', 'seed', 'admin');
