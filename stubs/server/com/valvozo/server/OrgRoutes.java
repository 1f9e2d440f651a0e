/*
 * Part of the backend stand-in: the organisation (companies, their departments and staff, staff permissions).
 * State: tables "companies" {id, name, creator (phone)}, "departments" {id, companyId, name, parentId,
 * chatIncludeChild}, "employees" {empId, companyId, phone, name, face, position, positionName, isHide, departmentId
 * (ids, comma separated)} and "permissions" {companyId, phone, value, name, hasPermission}.
 */
package com.valvozo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

public class OrgRoutes {

    static void register(final Backend backend) {
        // the user's companies, each with its departments and staff (OrgSync)
        backend.route("qqs-client/api/appUser/v20/userCompanyDepartmentList.json", call -> {
            String phone = backend.userOf(call.get("token")).getString("phone");
            JSONArray companies = new JSONArray();
            for (JSONObject company : backend.table("companies")) {
                String companyId = company.getString("id");
                if (employee(backend, companyId, phone) == null) continue;
                JSONObject info = new JSONObject();
                info.put("companyId", companyId);
                info.put("companyName", company.getString("name"));
                info.put("creator", company.getString("creator"));
                info.put("employeeList", rowsOf(backend, "employees", companyId));
                info.put("departmentList", rowsOf(backend, "departments", companyId));
                companies.add(info);
            }
            JSONObject obj = new JSONObject();
            obj.put("companyInfo", companies);
            return obj;
        });

        // the user's permissions, per company (OrgSync.syncPermissions)
        backend.route("qqs-client/api/qqsAppUserResources/v20/getPermissionList.json", call -> {
            String phone = backend.userOf(call.get("token")).getString("phone");
            String onlyCompany = call.get("companyId");
            JSONArray result = new JSONArray();
            for (JSONObject company : backend.table("companies")) {
                String companyId = company.getString("id");
                if (onlyCompany != null && !onlyCompany.isEmpty() && !onlyCompany.equals(companyId)) continue;
                if (employee(backend, companyId, phone) == null) continue;
                JSONArray list = new JSONArray();
                for (JSONObject permission : backend.table("permissions")) {
                    if (companyId.equals(permission.getString("companyId")) && phone.equals(permission.getString("phone"))) {
                        list.add(permission);
                    }
                }
                JSONObject item = new JSONObject();
                item.put("companyId", companyId);
                item.put("list", list);
                result.add(item);
            }
            return result;
        });

        // OrgSync.loadUser: the staff member of the company asked for (StaffInfoActivity), else the account itself (the
        // Me tab, also for a user in no company); either with the company's name
        backend.route("qqs-client/api/appUser/v20/userInfo.json", call -> {
            backend.userOf(call.get("token"));
            String companyId = call.get("companyId") == null ? "" : call.get("companyId");
            JSONObject employee = employee(backend, companyId, call.require("username"));
            if (employee == null) { // a user outside the company, or in none (the Me tab)
                JSONObject account = backend.users.get(call.require("username"));
                if (account == null) throw new Backend.Failure("用户不存在");
                return WorkMeRoutes.publicUser(backend, account, companyId);
            }
            JSONObject user = new JSONObject();
            JSONObject company = WorkMeRoutes.find(backend.table("companies"), "id", companyId);
            user.put("companyName", company == null ? "" : company.getString("name"));
            user.put("id", employee.getString("empId"));
            user.put("companyId", employee.getString("companyId"));
            user.put("name", employee.getString("name"));
            user.put("nickname", employee.getString("name"));
            user.put("face", employee.getString("face"));
            user.put("phone", employee.getString("phone"));
            user.put("position", employee.getIntValue("position"));
            user.put("positionName", employee.getString("positionName"));
            user.put("isHide", employee.getIntValue("isHide"));
            return user;
        });

        // a staff member's name, position (id of a company position) and hiding (StaffInfoActivity)
        backend.route("qqs-client/api/appUser/v20/saveUserInfo.json", call -> {
            backend.userOf(call.get("token"));
            String companyId = call.require("companyId");
            JSONObject employee = null;
            for (JSONObject e : backend.table("employees")) {
                if (companyId.equals(e.getString("companyId")) && call.require("id").equals(e.getString("empId"))) employee = e;
            }
            if (employee == null) throw new Backend.Failure("该员工不存在");
            employee.put("name", call.require("name"));
            employee.put("position", Integer.parseInt(call.require("position")));
            employee.put("isHide", Integer.parseInt(call.require("isHide")));
            for (JSONObject position : backend.table("positions")) {
                if (companyId.equals(position.getString("companyId")) && call.get("position").equals(position.getString("id"))) {
                    employee.put("positionName", position.getString("positionName"));
                }
            }
            return null;
        });

        // a staff member invites a registered user into the company (InviteManActivity)
        backend.route("qqs-client/api/companyEmployee/v20/inviteEmployee.json", call -> {
            String inviter = backend.userOf(call.get("token")).getString("phone");
            String companyId = call.require("companyId");
            if (employee(backend, companyId, inviter) == null) throw new Backend.Failure("您不是该单位成员");
            String phone = call.require("phone");
            if (!backend.users.containsKey(phone)) throw new Backend.Failure("该用户未注册");
            if (employee(backend, companyId, phone) != null) throw new Backend.Failure("该用户已是单位成员");
            addEmployee(backend, companyId, phone, call.get("departmentId"), 0, null);
            return null;
        });

        // the user's companies (company switcher)
        backend.route("qqs-client/api/company/list.json", call -> {
            String phone = backend.userOf(call.get("token")).getString("phone");
            JSONArray result = new JSONArray();
            for (JSONObject company : backend.table("companies")) {
                if (employee(backend, company.getString("id"), phone) != null) result.add(company);
            }
            return result;
        });
    }

    /** Puts a company in the state; its creator becomes its founder (position 1). */
    public static JSONObject addCompany(Backend backend, String id, String name, String creatorPhone) {
        JSONObject company = new JSONObject();
        company.put("id", id);
        company.put("name", name);
        company.put("creator", creatorPhone);
        backend.table("companies").add(company);
        addEmployee(backend, id, creatorPhone, null, 1, null);
        return company;
    }

    public static JSONObject addDepartment(Backend backend, String companyId, String id, String name, String parentId) {
        JSONObject department = new JSONObject();
        department.put("id", id);
        department.put("companyId", companyId);
        department.put("name", name);
        department.put("parentId", parentId);
        department.put("chatIncludeChild", 1);
        backend.table("departments").add(department);
        return department;
    }

    /** Adds a registered user to a company's staff, in the given departments (ids, comma separated, or null). */
    public static JSONObject addEmployee(Backend backend, String companyId, String phone, String departmentIds,
                                         int position, String positionName) {
        JSONObject user = backend.users.get(phone);
        JSONObject employee = new JSONObject();
        employee.put("empId", user != null ? user.getString("id") : UUID.randomUUID().toString().replace("-", ""));
        employee.put("companyId", companyId);
        employee.put("phone", phone);
        employee.put("username", phone);
        employee.put("name", user != null ? user.getString("name") : phone);
        employee.put("face", user != null ? user.getString("face") : "");
        employee.put("position", position);
        employee.put("positionName", positionName);
        employee.put("isHide", 0);
        employee.put("departmentId", departmentIds);
        backend.table("employees").add(employee);
        return employee;
    }

    static JSONObject employee(Backend backend, String companyId, String phone) {
        for (JSONObject employee : backend.table("employees")) {
            if (companyId.equals(employee.getString("companyId")) && phone.equals(employee.getString("phone"))) {
                return employee;
            }
        }
        return null;
    }

    private static JSONArray rowsOf(Backend backend, String table, String companyId) {
        JSONArray rows = new JSONArray();
        for (JSONObject row : backend.table(table)) {
            if (companyId.equals(row.getString("companyId"))) rows.add(row);
        }
        return rows;
    }
}
